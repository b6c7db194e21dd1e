/*
 * Single-method listener with no arguments and no return value, for signalling a category change.
 */
package app.filter;

public interface CategoryCallback {
    void onCategoriesChanged();
}
