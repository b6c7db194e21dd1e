/*
 * One injection call, with no arguments, for the fragment's members.
 */
package valrivan;

/**
 * Member injection of the WithdrawHistoryDialogFragment the generated component was built for; the component implements it.
 */
public interface FragmentEntryPoint {
    void inject();
}
