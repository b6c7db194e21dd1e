package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

/**
 * Binding for a LinearLayout root with a Toolbar. getRoot() always returns that root.
 */
public final class ToolbarListBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;

    public final Toolbar toolbar;

    @Override
    public final View getRoot() {
        return this.root;
    }

    public ToolbarListBinding(LinearLayout root, Toolbar toolbar) {
        this.root = root;
        this.toolbar = toolbar;
    }
}
