package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

/**
 * Binding for a LinearLayout root with one Toolbar. getRoot() always returns the root.
 */
public final class ToolbarCardBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;

    public final Toolbar toolbar;

    @Override
    public final View getRoot() {
        return this.root;
    }

    public ToolbarCardBinding(LinearLayout root, Toolbar toolbar) {
        this.root = root;
        this.toolbar = toolbar;
    }
}
