package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding whose only view is its ConstraintLayout root, returned by getRoot().
 */
public final class RootConstraintBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;

    @Override
    public final View getRoot() {
        return this.root;
    }

    public RootConstraintBinding(ConstraintLayout root) {
        this.root = root;
    }
}
