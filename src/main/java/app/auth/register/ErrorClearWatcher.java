/*
 * Clears the phone layout's error message of a RegisterBinding after each edit.
 */
package app.auth.register;

import android.text.Editable;
import android.text.TextWatcher;

import app.binding.RegisterBinding;

public final class ErrorClearWatcher implements TextWatcher {
    public final RegisterBinding binding;

    public ErrorClearWatcher(RegisterBinding registerBinding) {
        this.binding = registerBinding;
    }

    public void afterTextChanged(Editable editable) {
        // Only the message is set to null and the error-enabled setting is left as is, unlike the
        // watchers that also call setErrorEnabled(false).
        this.binding.textInputLayoutPhone.setError(null);
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
