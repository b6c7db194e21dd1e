/*
 * Wraps one LinearLayout with no child views bound; the constructor stores it and getRoot hands it
 * back unchanged.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class RootOnlyBinding implements ViewBinding {

    public final LinearLayout root;

    public RootOnlyBinding(LinearLayout root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
