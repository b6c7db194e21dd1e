/*
 * A component is cast to this type; injectFragmentInjector takes no argument.
 */
package app.masa.detail;

/**
 * Member injection of the masa detail bottom sheet the generated component was built for; the component implements it.
 */
public interface FragmentInjector {
    void injectFragmentInjector();
}
