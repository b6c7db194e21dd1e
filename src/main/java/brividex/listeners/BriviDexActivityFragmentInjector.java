/*
 * Its single no-argument inject() works on the fragment instance held by the implementing
 * component.
 */
package brividex.listeners;

/**
 * Member injection of the BriviDexTwoFragment the generated component was built for; the component implements it.
 */
public interface BriviDexActivityFragmentInjector {
    void inject();
}
