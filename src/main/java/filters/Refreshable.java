/*
 * Declares a no-argument callback for refreshing something.
 */
package filters;

public interface Refreshable {
    void refresh();
}
