/*
 * Its one injection method takes no argument, so callers pass nothing.
 */
package address.lookup;

/**
 * Member injection of the MapAddressFragment the generated component was built for; the component implements it.
 */
public interface MapAddressInjector {
    void inject();
}
