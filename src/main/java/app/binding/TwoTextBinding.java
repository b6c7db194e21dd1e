/*
 * Stores three views passed in as public final fields; nothing is inflated or looked up here.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for a LinearLayout root holding two TextViews. getRoot() returns the root.
 */
public final class TwoTextBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;

    public final TextView firstText;

    public final TextView secondText;

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * firstText and secondText share a type, so argument order alone decides which view each field
     * holds.
     */
    public TwoTextBinding(LinearLayout root, TextView firstText, TextView secondText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
