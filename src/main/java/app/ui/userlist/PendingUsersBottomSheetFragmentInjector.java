/*
 * The single method takes no argument, so the implementing component supplies the fragment
 * instance itself.
 */
package app.ui.userlist;

/**
 * Member injection of the PendingUsersBottomSheetFragment the generated component was built for; the component implements it.
 */
public interface PendingUsersBottomSheetFragmentInjector {
    void injectPendingUsersBottomSheetFragment();
}
