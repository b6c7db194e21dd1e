package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding whose only view is its ConstraintLayout root, returned by b().
 */
public final class RootConstraintBinding implements o2.a_2 {
    public final ConstraintLayout root;

    @Override
    public final View b() {
        return this.root;
    }

    public RootConstraintBinding(ConstraintLayout root) {
        this.root = root;
    }
}
