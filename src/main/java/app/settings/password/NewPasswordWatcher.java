/*
 * Forwards each edit of the new-password field to the UpdatePasswordActivity view model.
 * onTextChanged wraps the current text in UpdatePassContract.NewPasswordChanged and passes it to
 * onSuccess, while the before and after callbacks do nothing.
 */
package app.settings.password;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralerex.wellemex.ui.settings.password.UpdatePasswordActivity;
import com.dralerex.wellemex.ui.settings.password.UpdatePassContract;

public final class NewPasswordWatcher implements TextWatcher {
    public final UpdatePasswordActivity activity;

    public NewPasswordWatcher(UpdatePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Only the static field is read; its value is not used.
        int classId = UpdatePasswordActivity.CLASS_ID;
        this.activity.getViewModel().onSuccess(new UpdatePassContract.NewPasswordChanged(charSequence));
    }
}
