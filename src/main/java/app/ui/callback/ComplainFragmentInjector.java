/*
 * Declares a single no-argument injection call for the component to implement.
 */
package app.ui.callback;

/**
 * Member injection of the ComplainFragment the generated component was built for; the component implements it.
 */
public interface ComplainFragmentInjector {
    void injectComplainFragment();
}
