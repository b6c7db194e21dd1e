package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

/**
 * Binding for a LinearLayout root and its Toolbar. b() returns the root.
 */
public final class ToolbarOnlyBinding implements o2.a_2 {
    public final LinearLayout root;

    public final Toolbar toolbar;

    @Override
    public final View b() {
        return this.root;
    }

    public ToolbarOnlyBinding(LinearLayout root, Toolbar toolbar) {
        this.root = root;
        this.toolbar = toolbar;
    }
}
