package app.binding;

import android.view.View;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;

/**
 * One class for three single-root layouts. variant tells getRoot() which type primaryView holds.
 */
public final class PhotoItemBinding implements androidx.viewbinding.ViewBinding {
    // Which layout this binding was built for; decides the root's type
    public final int variant;

    public final View primaryView;

    public final View secondaryView;

    @Override
    public final View getRoot() {
        // Variant 0 expects a MaterialButton, 1 a PhotoView and any other value a TextView. A
        // mismatched view fails the cast.
        switch (this.variant) {
            case 0:
                return (MaterialButton) this.primaryView;
            case 1:
                return (PhotoView) this.primaryView;
            default:
                return (TextView) this.primaryView;
        }
    }

    public PhotoItemBinding(View view, View view2, int i) {
        this.variant = i;
        this.primaryView = view;
        this.secondaryView = view2;
    }
}
