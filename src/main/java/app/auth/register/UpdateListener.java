/*
 * A single callback with no arguments; implementers decide what an update triggers.
 */
package app.auth.register;

/**
 * Member injection of the TagSelectionFragment the generated component was built for; the component implements it.
 */
public interface UpdateListener {
    void onUpdate();
}
