/*
 * Callback interface with a single method, onComplete, that takes nothing and returns nothing.
 */
package app.brividex.sort;

public interface SortCompleteListener {
    public void onComplete();
}
