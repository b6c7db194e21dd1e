/*
 * Declares a single dismiss() callback that takes no arguments and returns nothing.
 */
package app.phone;

public interface Dismissible {
    void dismiss();
}
