/*
 * Binds one of two small layouts, a ConstraintLayout form or a FrameLayout form, through one set
 * of fields. The constructor used sets variant, and getRoot() casts root back to that
 * constructor's layout type.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public final class FrameContainerBinding implements androidx.viewbinding.ViewBinding {
    // Which constructor built this binding; decides the root's layout type
    public final int variant;

    public final ViewGroup root;

    /**
     * A MaterialButton in the ConstraintLayout form, an ImageButton in the FrameLayout form.
     */
    public final View button;

    public final ImageView icon;

    public final TextView label;

    /**
     * titleView and detailView hold a TextView and a View in variant 1 but ImageViews in variant
     * 0.
     */
    public final View titleView;

    public final View detailView;

    @Override
    public final View getRoot() {
        switch (this.variant) {
            // Only the ConstraintLayout constructor sets 1; 0 and any other value are cast to
            // FrameLayout.
            case 1:
                return (ConstraintLayout) this.root;
            default:
                return (FrameLayout) this.root;
        }
    }

    public FrameContainerBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, ImageView imageView, TextView textView, TextView textView2, View view) {
        this.variant = 1;
        this.root = constraintLayout;
        this.button = materialButton;
        this.icon = imageView;
        this.label = textView;
        this.titleView = textView2;
        this.detailView = view;
    }

    /**
     * The three ImageViews come before the TextView here, so label takes the last argument.
     */
    public FrameContainerBinding(FrameLayout frameLayout, ImageButton imageButton, ImageView imageView, ImageView imageView2, ImageView imageView3, TextView textView) {
        this.variant = 0;
        this.root = frameLayout;
        this.button = imageButton;
        this.icon = imageView;
        this.titleView = imageView2;
        this.detailView = imageView3;
        this.label = textView;
    }
}
