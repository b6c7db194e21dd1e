/*
 * A component is cast to this type; inject takes no arguments.
 */
package app.earnings;

/**
 * Member injection of the earnings fragment the generated component was built for; the component implements it.
 */
public interface EarningsComponent {
    void inject();
}
