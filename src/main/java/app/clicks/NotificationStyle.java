/*
 * A single injection method; callers hand the settings fragment instance to the component.
 */
package app.clicks;

/**
 * Member injection of SellaTraSettingsFragment; the generated component implements it.
 */
public interface NotificationStyle {
    void inject(SellaTraSettingsFragment instance);
}
