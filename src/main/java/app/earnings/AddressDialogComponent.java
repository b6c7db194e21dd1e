/*
 * Callers cast a component to this type and call inject with no arguments.
 */
package app.earnings;

/**
 * Member injection of the SendMoneyToAccountDialogFragment the generated component was built for; the component implements it.
 */
public interface AddressDialogComponent {
    void inject();
}
