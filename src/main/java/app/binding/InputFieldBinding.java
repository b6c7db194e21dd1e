/*
 * Binds a LinearLayout root, a TextInputEditText, a TextInputLayout and a TextView; the edit text
 * and layout fields are typed View, so callers cast them back before using text-field methods.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class InputFieldBinding implements ViewBinding {

    public final int variant;

    public final LinearLayout root;

    public final View editText;

    public final View inputLayout;

    public final TextView textView;

    public InputFieldBinding(LinearLayout root, TextInputEditText editText,
            TextInputLayout inputLayout, TextView textView) {
        // The only constructor fixes variant at 1, and getRoot returns root whatever the variant.
        this.variant = 1;
        this.root = root;
        this.editText = editText;
        this.inputLayout = inputLayout;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            default: {
                return root;
            }
        }
    }
}
