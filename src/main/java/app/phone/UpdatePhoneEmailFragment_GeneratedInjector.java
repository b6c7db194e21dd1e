/*
 * Reached by casting a component to this type; injectUpdatePhoneEmailFragment takes no argument.
 */
package app.phone;

/**
 * Member injection of the UpdatePhoneEmailFragment the generated component was built for; the component implements it.
 */
public interface UpdatePhoneEmailFragment_GeneratedInjector {
    void injectUpdatePhoneEmailFragment();
}
