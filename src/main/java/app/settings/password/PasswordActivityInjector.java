/*
 * Declares a single parameterless inject call for the component to implement.
 */
package app.settings.password;

/**
 * Member injection of the UpdatePasswordActivity the generated component was built for; the component implements it.
 */
public interface PasswordActivityInjector {
    void inject();
}
