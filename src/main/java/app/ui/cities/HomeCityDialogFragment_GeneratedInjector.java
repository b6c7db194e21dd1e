/*
 * Callers pass the dialog instance, and the component fills its injectable fields.
 */
package app.ui.cities;

/**
 * Member injection of HomeCityDialogFragment; the generated component implements it.
 */
public interface HomeCityDialogFragment_GeneratedInjector {
    void injectHomeCityDialogFragment(HomeCityDialogFragment instance);
}
