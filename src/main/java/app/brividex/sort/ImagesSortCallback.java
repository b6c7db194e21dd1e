/*
 * ImagesSortInjector casts an activity's component to this and calls onSortReady once.
 */
package app.brividex.sort;

public interface ImagesSortCallback {
    void onSortReady();
}
