/*
 * Declares a no-argument callback for dismissing something.
 */
package filters;

public interface Dismissible {
    void dismiss();
}
