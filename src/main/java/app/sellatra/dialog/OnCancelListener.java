/*
 * Single-method listener with no arguments and no return value, for signalling a cancel.
 */
package app.sellatra.dialog;

public interface OnCancelListener {
    void onCancel();
}
