/*
 * A component is cast to this type; inject takes no argument.
 */
package app.profile.async;

/**
 * Member injection of the ProfileFragment the generated component was built for; the component implements it.
 */
public interface ProfileFragmentInjector {
    void inject();
}
