package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

/**
 * One binding class for several item layouts. The variant set at construction picks how getRoot() casts
 * the container.
 */
public final class SettingsItemBinding implements androidx.viewbinding.ViewBinding {
    // Which layout this binding was built for; decides the root's type
    public final int variant;

    public final ViewGroup container;

    public final View divider;

    public final TextView caption;

    public final View badge;

    public final LinearLayout getLinearContainer() {
        switch (this.variant) {
            case 1:
                return (LinearLayout) this.container;
            default:
                return (LinearLayout) this.container;
        }
    }

    @Override
    public final View getRoot() {
        // Variant 0 expects a MaterialCardView root, 1 and 2 expect a LinearLayout, and any other
        // value expects a ConstraintLayout. A root of another type fails the cast when getRoot() runs.
        switch (this.variant) {
            case 0:
                return (MaterialCardView) this.container;
            case 1:
                return getLinearContainer();
            case 2:
                return getLinearContainer();
            default:
                return (ConstraintLayout) this.container;
        }
    }

    public SettingsItemBinding(LinearLayout linearLayout, RadioButton radioButton, TextView textView, TextView textView2) {
        this.variant = 1;
        this.container = linearLayout;
        this.divider = radioButton;
        this.badge = textView;
        this.caption = textView2;
    }

    public SettingsItemBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, TextView textView3) {
        this.variant = 3;
        this.container = constraintLayout;
        this.badge = textView;
        this.divider = textView2;
        this.caption = textView3;
    }

    /**
     * The caller supplies the variant, so it must match the type of viewGroup passed in.
     */
    public SettingsItemBinding(ViewGroup viewGroup, View view, Button button, View view2, int i) {
        this.variant = i;
        this.container = viewGroup;
        this.divider = view;
        this.caption = button;
        this.badge = view2;
    }
}
