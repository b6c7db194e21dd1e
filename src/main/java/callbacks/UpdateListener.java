/*
 * Declares a no-argument callback that implementers run on an update.
 */
package callbacks;

public interface UpdateListener {
    void onUpdate();
}
