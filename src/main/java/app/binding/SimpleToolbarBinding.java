package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

/**
 * Binding for a LinearLayout root holding a Toolbar. getRoot() returns the root unchanged.
 */
public final class SimpleToolbarBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;

    public final Toolbar toolbar;

    @Override
    public final View getRoot() {
        return this.root;
    }

    public SimpleToolbarBinding(LinearLayout root, Toolbar toolbar) {
        this.root = root;
        this.toolbar = toolbar;
    }
}
