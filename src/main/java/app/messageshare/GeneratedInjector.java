/*
 * Callers cast a component to this type and call injectFragment, which takes no arguments.
 */
package app.messageshare;

/**
 * Member injection of the MessageShareFragment the generated component was built for; the component implements it.
 */
public interface GeneratedInjector {
    void injectFragment();
}
