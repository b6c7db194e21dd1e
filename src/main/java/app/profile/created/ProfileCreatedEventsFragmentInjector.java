/*
 * Callers cast a component to this type and call injectProfileCreatedEventsFragment with no
 * argument.
 */
package app.profile.created;

/**
 * Member injection of the ProfileCreatedEventsFragment the generated component was built for; the component implements it.
 */
public interface ProfileCreatedEventsFragmentInjector {
    void injectProfileCreatedEventsFragment();
}
