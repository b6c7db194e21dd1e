package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binding that pairs an action button with a circular progress indicator inside a LinearLayout
 * root. getRoot() returns that root.
 */
public final class ProgressButtonBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;

    public final Button actionButton;

    public final CircularProgressIndicator progressIndicator;

    @Override
    public final View getRoot() {
        return this.root;
    }

    public ProgressButtonBinding(LinearLayout root, Button actionButton, CircularProgressIndicator progressIndicator) {
        this.root = root;
        this.actionButton = actionButton;
        this.progressIndicator = progressIndicator;
    }
}
