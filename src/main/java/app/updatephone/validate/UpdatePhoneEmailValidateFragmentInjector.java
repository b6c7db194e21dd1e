/*
 * inject takes no argument, so the implementing component works on the fragment instance it holds.
 */
package app.updatephone.validate;

/**
 * Member injection of the UpdatePhoneEmailValidateFragment the generated component was built for; the component implements it.
 */
public interface UpdatePhoneEmailValidateFragmentInjector {
    void inject();
}
