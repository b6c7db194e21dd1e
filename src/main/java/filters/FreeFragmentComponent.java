/*
 * The single method takes no argument and returns nothing, so callers only trigger it.
 */
package filters;

/**
 * Member injection of the BriviDexThreeFreeFragment the generated component was built for; the component implements it.
 */
public interface FreeFragmentComponent {
    void injectBriviDexThreeFreeFragment();
}
