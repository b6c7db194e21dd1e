/*
 * Callback with one no-argument onClick method.
 */
package app.ui.callback;

public interface ClickCallback {
    void onClick();
}
