/*
 * Declares one no-argument injection call for the generated component to implement.
 */
package app.search;

/**
 * Member injection of the SearchFragment the generated component was built for; the component implements it.
 */
public interface SearchFragmentInjector {
    void injectSearchFragment();
}
