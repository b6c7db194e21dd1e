package app.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import java.util.WeakHashMap;

import q0.d0_2;
import q0.n0_2;

import app.ui.listener.n_2;

public final class TouchExplorationListener
        implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final r0.d_2 host;

    public TouchExplorationListener(r0.d_2 host) {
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
        // Throws ClassCastException if host is not an m6.k_2.
        n_2 target = (n_2) ((m6.k_2) host).t;
        TextView textView = target.h;
        boolean editable = true;
        // Without a text view the state change has no effect.
        if (textView != null) {
            int inputType = textView.getInputType();
            // An inputType of 0 means the field takes no text input, so it counts as not editable.
            if (inputType == 0) {
                editable = false;
            }
            // Only non-editable text fields change the view's accessibility importance.
            if (!editable) {
                int importantForAccessibility;

                // Touch exploration on gives 2 and off gives 1; the value goes to target.d, not
                // the text view.
                if (enabled) {
                    importantForAccessibility = 2;
                } else {
                    importantForAccessibility = 1;
                }
                WeakHashMap<View, n0_2> viewProperties = d0_2.a;
                d0_2.d_2.s(target.d, importantForAccessibility);
            }
        }
    }

}
