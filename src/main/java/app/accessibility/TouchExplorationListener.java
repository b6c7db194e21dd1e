package app.accessibility;

import android.view.accessibility.AccessibilityManager;

import androidx.core.view.accessibility.AccessibilityManagerCompat;

public final class TouchExplorationListener
        implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final AccessibilityManagerCompat.TouchExplorationStateChangeListener host;

    public TouchExplorationListener(AccessibilityManagerCompat.TouchExplorationStateChangeListener host) {
        this.host = host;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Equality follows host, so a new wrapper for the same host matches one already
        // registered.
        if (!(o instanceof TouchExplorationListener)) {
            return false;
        }
        TouchExplorationListener that = (TouchExplorationListener) o;
        return this.host.equals(that.host);
    }

    @Override
    public int hashCode() {
        return host.hashCode();
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        // The host is Material's dropdown end-icon listener: when its text field takes no text
        // input (inputType 0), the end icon's accessibility importance follows the state (touch
        // exploration on gives 2, off gives 1); with an editable field or without one the change
        // has no effect. Material keeps that delegate and its views package-private, so the state
        // is passed on to the host.
        host.onTouchExplorationStateChanged(enabled);
    }

}
