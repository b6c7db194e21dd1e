/*
 * Declares one argument-free injection method and nothing else.
 */
package app.auth.register;

/**
 * Member injection of the RegisterActivity the generated component was built for; the component implements it.
 */
public interface ResultListener {
    void injectRegisterActivity();
}
