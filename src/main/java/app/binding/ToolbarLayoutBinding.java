package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

/**
 * Binding for a LinearLayout root holding a Toolbar; getRoot() returns that root.
 */
public final class ToolbarLayoutBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;

    public final Toolbar toolbar;

    @Override
    public final View getRoot() {
        return this.root;
    }

    public ToolbarLayoutBinding(LinearLayout linearLayout, Toolbar toolbar) {
        this.root = linearLayout;
        this.toolbar = toolbar;
    }
}
