/*
 * Forwards every edit of one text field to the owning fragment's view model as a
 * card-number-changed event. The before and after callbacks do nothing.
 */
package addcard;

import android.text.Editable;
import android.text.TextWatcher;
import com.dralerex.wellemex.ui.settings.payment.addcard.AddCardEvents;
import com.dralerex.wellemex.ui.settings.payment.addcard.AddCardFragment;

public final class FirstFieldWatcher implements TextWatcher {
    /**
     * Fragment whose view model receives each event; set once in the constructor.
     */
    public final AddCardFragment owner;

    public FirstFieldWatcher(AddCardFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // Read only for its class-initialization side effect.
        int initMarker = AddCardFragment.initMarker;
        // The event wraps the whole text sequence, not only the changed range.
        this.owner.getViewModel().onSuccess(new AddCardEvents.CardNumberChanged(text));
    }
}
