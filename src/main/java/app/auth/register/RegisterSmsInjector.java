/*
 * Injection hook with one method that receives a RegisterSmsFragment.
 */
package app.auth.register;

import com.dralerex.wellemex.ui.authentication.register.RegisterSmsFragment;

public interface RegisterSmsInjector {
    void injectRegisterSms(RegisterSmsFragment registerSmsFragment);
}
