/*
 * Writes the register fragment's dependencies into the instance passed, before it reads them.
 */
package app.auth.register;

import com.dralerex.wellemex.ui.authentication.register.RegisterFragment;

/**
 * Member injection of RegisterFragment; the generated component implements it.
 */
public interface RegisterFragment_GeneratedInjector {
    void injectRegisterFragment(RegisterFragment instance);
}
