package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Binding holding a LinearLayout root, a title TextView and a Toolbar. getRoot() returns the root.
 */
public final class TitleToolbarBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;

    public final TextView titleText;

    public final Toolbar toolbar;

    @Override
    public final View getRoot() {
        return this.root;
    }

    public TitleToolbarBinding(LinearLayout root, TextView titleText, Toolbar toolbar) {
        this.root = root;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }
}
