package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding that holds just a ConstraintLayout root, which getRoot() returns.
 */
public final class ConstraintRootBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;

    @Override
    public final View getRoot() {
        return this.root;
    }

    public ConstraintRootBinding(ConstraintLayout root) {
        this.root = root;
    }
}
