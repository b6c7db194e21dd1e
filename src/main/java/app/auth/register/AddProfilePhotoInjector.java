/*
 * One injection method with no argument; callers pass no fragment.
 */
package app.auth.register;

/**
 * Member injection of the AddProfilePhotoFragment the generated component was built for; the component implements it.
 */
public interface AddProfilePhotoInjector {
    void inject();
}
