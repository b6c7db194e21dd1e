package app.auth.register;

import com.dralerex.wellemex.ui.authentication.register.RegisterSmsFragment;

/**
 * Member injection of RegisterSmsFragment; the generated component implements it.
 */
public interface RegisterSmsFragment_GeneratedInjector {
    void injectRegisterSmsFragment(RegisterSmsFragment instance);
}
