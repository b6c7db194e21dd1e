/*
 * A single-method contract for injecting into a login dialog; the caller passes the dialog
 * instance that the component fills.
 */
package app.clicks2;

import com.dralerex.wellemex.ui.authentication.login.LoginDialogFragment;

/**
 * Member injection of LoginDialogFragment; the generated component implements it.
 */
public interface LoginDialogFragmentInjector {
    void injectLoginDialogFragment(LoginDialogFragment instance);
}
