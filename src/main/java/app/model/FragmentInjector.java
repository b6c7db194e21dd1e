/*
 * inject receives the RejectUserFragment instance whose fields the component fills.
 */
package app.model;

/**
 * Member injection of RejectUserFragment; the generated component implements it.
 */
public interface FragmentInjector {
    void inject(RejectUserFragment instance);
}
