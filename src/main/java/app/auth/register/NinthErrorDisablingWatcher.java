/*
 * Clears the error on the ninth layout of a FormScreenBinding after every text change, both
 * turning error display off and wiping its message.
 */
package app.auth.register;

import android.text.Editable;
import android.text.TextWatcher;

import app.binding.FormScreenBinding;

public final class NinthErrorDisablingWatcher implements TextWatcher {
    public final FormScreenBinding binding;

    public NinthErrorDisablingWatcher(FormScreenBinding formScreenBinding) {
        this.binding = formScreenBinding;
    }

    public void afterTextChanged(Editable editable) {
        // Both calls run on every edit, even when no error is currently shown. Only
        // afterTextChanged does work, and the other two callbacks are empty.
        this.binding.ninthLayout.setErrorEnabled(false);
        this.binding.ninthLayout.setError(null);
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
