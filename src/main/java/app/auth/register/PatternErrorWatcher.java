/*
 * After each edit, tests the whole field text against the fragment's passwordPattern. It clears
 * the fifth layout's error only when the text matches.
 */
package app.auth.register;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralerex.wellemex.ui.authentication.register.RegisterFragment;

import app.binding.FormScreenBinding;

public final class PatternErrorWatcher implements TextWatcher {
    public final FormScreenBinding binding;
    public final RegisterFragment fragment;

    public PatternErrorWatcher(FormScreenBinding formScreenBinding, RegisterFragment registerFragment) {
        this.fragment = registerFragment;
        this.binding = formScreenBinding;
    }

    public void afterTextChanged(Editable editable) {
        // matches() requires the entire text to fit the pattern, not just part of it. A
        // non-matching text leaves any existing error in place, and the error-enabled setting is
        // never changed here.
        if (this.fragment.passwordPattern.matcher(String.valueOf(editable)).matches()) {
            this.binding.fifthLayout.setError(null);
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
