package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

/**
 * Binding for a LinearLayout root and its Toolbar. getRoot() returns the root.
 */
public final class ToolbarOnlyBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;

    public final Toolbar toolbar;

    @Override
    public final View getRoot() {
        return this.root;
    }

    public ToolbarOnlyBinding(LinearLayout root, Toolbar toolbar) {
        this.root = root;
        this.toolbar = toolbar;
    }
}
