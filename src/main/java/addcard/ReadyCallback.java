/*
 * Declares a no-argument callback for signalling that something is ready.
 */
package addcard;

public interface ReadyCallback {
    public void onReady();
}
