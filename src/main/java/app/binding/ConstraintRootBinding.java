package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding that holds just a ConstraintLayout root, which b() returns.
 */
public final class ConstraintRootBinding implements o2.a_2 {
    public final ConstraintLayout root;

    @Override
    public final View b() {
        return this.root;
    }

    public ConstraintRootBinding(ConstraintLayout root) {
        this.root = root;
    }
}
