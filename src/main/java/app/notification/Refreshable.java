/*
 * Contract for a component that can be told to refresh itself.
 */
package app.notification;

public interface Refreshable {
    void refresh();
}
