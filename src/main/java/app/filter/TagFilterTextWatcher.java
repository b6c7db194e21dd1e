/*
 * Passes each finished edit of a text field to the tag filter view model as a search query. The
 * view model sits behind a kotlin.Lazy and is resolved only on the first edit; the before and
 * during callbacks do nothing.
 */
package app.filter;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralerex.wellemex.ui.masa.list.filter.FilterTagViewModel;

public final class TagFilterTextWatcher implements TextWatcher {

    /**
     * Left unresolved until needed; only afterTextChanged calls getValue on it.
     */
    public final kotlin.Lazy viewModelLazy;

    public TagFilterTextWatcher(kotlin.Lazy viewModelLazy) {
        this.viewModelLazy = viewModelLazy;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Null or empty text is sent as search(""), so toString never runs on null; typing "ab"
        // calls search("ab").
        if (s == null || s.length() == 0) {
            ((FilterTagViewModel) viewModelLazy.getValue()).search("");
        } else {
            ((FilterTagViewModel) viewModelLazy.getValue()).search(s.toString());
        }
    }
}
