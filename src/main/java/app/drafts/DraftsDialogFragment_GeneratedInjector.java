/*
 * DraftsDialogHiltBase.inject casts its Hilt component to this type to fill the fragment's fields.
 */
package app.drafts;

/**
 * Member injection of DraftsDialogFragment; the generated component implements it.
 */
public interface DraftsDialogFragment_GeneratedInjector {
    void injectDraftsDialogFragment(DraftsDialogFragment instance);
}
