/*
 * Has one injection method with no argument, so callers pass nothing.
 */
package addcard;

/**
 * Member injection of the AddCardFragment the generated component was built for; the component implements it.
 */
public interface AddCardFragment_GeneratedInjector {
    void injectAddCardFragment();
}
