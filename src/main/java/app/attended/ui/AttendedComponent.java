/*
 * Its one method fills the injected fields of the fragment it is given.
 */
package app.attended.ui;

/**
 * Member injection of AttendedFragment; the generated component implements it.
 */
public interface AttendedComponent {
    void inject(AttendedFragment instance);
}
