/*
 * Declares a single injection call that takes no fragment argument.
 */
package app.sellatra.dialog;

/**
 * Member injection of the PermissionDialogFragment the generated component was built for; the component implements it.
 */
public interface PermissionDialogFragmentInjector {
    void injectPermissionDialogFragment();
}
