/*
 * Injection entry point that takes a ProfileMoreDialogFragment to inject.
 */
package app.profile.ui;

public interface ProfileDisplayComponent {
    void injectFragment(ProfileMoreDialogFragment fragment);
}
