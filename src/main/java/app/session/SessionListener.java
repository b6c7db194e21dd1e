/*
 * Callbacks for a session becoming active, starting, and ending with a duration.
 */
package app.session;

public interface SessionListener {
    void onSessionActive();
    void onSessionEnded(long duration);
    void onSessionStarted();
}
