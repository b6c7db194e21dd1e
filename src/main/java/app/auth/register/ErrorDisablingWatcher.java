/*
 * Clears the error on the name layout of a RegisterBinding after every text change, disabling
 * error display and wiping its message.
 */
package app.auth.register;

import android.text.Editable;
import android.text.TextWatcher;

import app.binding.RegisterBinding;

public final class ErrorDisablingWatcher implements TextWatcher {
    public final RegisterBinding binding;

    public ErrorDisablingWatcher(RegisterBinding registerBinding) {
        this.binding = registerBinding;
    }

    public void afterTextChanged(Editable editable) {
        // Both calls run after each edit, even when no error is shown. Only afterTextChanged does
        // work, and the other two callbacks are empty.
        this.binding.textInputLayoutName.setErrorEnabled(false);
        this.binding.textInputLayoutName.setError(null);
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
