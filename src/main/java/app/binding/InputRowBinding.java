/*
 * Holds a labeled input row whose root may be a ConstraintLayout or a LinearLayout. The variant
 * set by the constructor picks the cast getRoot() applies: the four-argument constructor fixes it
 * at 2, and the five-argument one takes it from the caller.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class InputRowBinding implements androidx.viewbinding.ViewBinding {
    // Which layout this binding was built for; decides the root's type
    public final int variant;

    public final ViewGroup root;

    public final View contentView;

    public final TextView label;

    public final View divider;

    /**
     * Both branches cast to LinearLayout, so this throws ClassCastException whenever root is
     * another type.
     */
    public final LinearLayout getLinearRoot() {
        switch (this.variant) {
            case 1:
                return (LinearLayout) this.root;
            default:
                return (LinearLayout) this.root;
        }
    }

    @Override
    public final View getRoot() {
        // Variant 0 needs a ConstraintLayout root; every other value goes through getLinearRoot()
        // and so needs a LinearLayout.
        switch (this.variant) {
            case 0:
                return (ConstraintLayout) this.root;
            case 1:
                return getLinearRoot();
            default:
                return getLinearRoot();
        }
    }

    public InputRowBinding(LinearLayout root, TextInputEditText contentView, TextInputLayout divider, TextView label) {
        this.variant = 2;
        this.root = root;
        this.contentView = contentView;
        this.divider = divider;
        this.label = label;
    }

    /**
     * The variant passed in must match the root's type: variant 0 with a LinearLayout root is
     * stored without error, but getRoot() then throws.
     */
    public InputRowBinding(ViewGroup viewGroup, View view, TextView textView, View view2, int i) {
        this.variant = i;
        this.root = viewGroup;
        this.contentView = view;
        this.label = textView;
        this.divider = view2;
    }
}
