/*
 * One injection method with no argument, so callers pass nothing.
 */
package app.auth.register;

/**
 * Member injection of the ProfilePhotoFragment the generated component was built for; the component implements it.
 */
public interface ProfilePhotoInjector {
    void inject();
}
