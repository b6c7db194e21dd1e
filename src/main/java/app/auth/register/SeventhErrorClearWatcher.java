/*
 * Clears the error message on the seventh layout of a FormScreenBinding after every text change.
 */
package app.auth.register;

import android.text.Editable;
import android.text.TextWatcher;

import app.binding.FormScreenBinding;

public final class SeventhErrorClearWatcher implements TextWatcher {
    public final FormScreenBinding binding;

    public SeventhErrorClearWatcher(FormScreenBinding formScreenBinding) {
        this.binding = formScreenBinding;
    }

    public void afterTextChanged(Editable editable) {
        // Only the message is nulled and error display stays enabled, unlike the watchers that
        // also call setErrorEnabled(false).
        this.binding.seventhLayout.setError(null);
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
