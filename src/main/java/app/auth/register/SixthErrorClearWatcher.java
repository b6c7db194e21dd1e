/*
 * Clears the error message on the sixth layout of a FormScreenBinding after every text change.
 */
package app.auth.register;

import android.text.Editable;
import android.text.TextWatcher;

import app.binding.FormScreenBinding;

public final class SixthErrorClearWatcher implements TextWatcher {
    public final FormScreenBinding binding;

    public SixthErrorClearWatcher(FormScreenBinding formScreenBinding) {
        this.binding = formScreenBinding;
    }

    public void afterTextChanged(Editable editable) {
        // Only the message is nulled and error display stays enabled, unlike the watchers that
        // also call setErrorEnabled(false).
        this.binding.sixthLayout.setError(null);
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
