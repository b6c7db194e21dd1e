/*
 * A component is cast to this type; injectActivity takes no argument.
 */
package app.profile.ui;

/**
 * Member injection of the ProfileDisplayActivity the generated component was built for; the component implements it.
 */
public interface ProfileDisplayActivityComponent {
    void injectActivity();
}
