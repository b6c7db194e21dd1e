/*
 * Same shape: one method, no argument and no result; calling it triggers the injection.
 */
package filters;

/**
 * Member injection of the BriviDexThreePaidFragment the generated component was built for; the component implements it.
 */
public interface PaidFragmentComponent {
    void injectBriviDexThreePaidFragment();
}
