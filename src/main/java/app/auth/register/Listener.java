/*
 * Callback with one no-argument method, onConfirm, for callers to be notified through.
 */
package app.auth.register;

public interface Listener {
    void onConfirm();
}
