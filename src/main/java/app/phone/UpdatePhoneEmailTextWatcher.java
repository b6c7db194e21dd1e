/*
 * Forwards each edit of a text field to the fragment's view model as an EmailChanged action
 * carrying the field's text. The before-change and after-change callbacks do nothing.
 */
package app.phone;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralerex.wellemex.ui.profile.updatephone.input.UpdatePhoneEmailInputAction;
import com.dralerex.wellemex.ui.profile.updatephone.input.UpdatePhoneEmailFragment;

public final class UpdatePhoneEmailTextWatcher implements TextWatcher {
     public final void afterTextChanged(Editable editable) {
     }

     public UpdatePhoneEmailTextWatcher(UpdatePhoneEmailFragment fragment) {
        this.fragment = fragment;
     }

     /**
      * Per TextWatcher, data is the whole current text and not just the changed range, so every
      * action carries the full field contents.
      */
     public final void onTextChanged(CharSequence data, int start, int before, int count) {
        fragment.getViewModel().onSuccess(new UpdatePhoneEmailInputAction.EmailChanged(data));
     }

     public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

     }

     /**
      * The fragment is held for the watcher's lifetime, and getViewModel() is called again on each
      * change.
      */
     public final UpdatePhoneEmailFragment fragment;
}
