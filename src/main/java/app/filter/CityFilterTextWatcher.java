/*
 * Passes each finished edit of a text field to the city filter view model as a search query. The
 * view model sits behind a kotlin.Lazy and is only resolved on the first edit; the before and
 * during callbacks do nothing.
 */
package app.filter;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralerex.wellemex.ui.masa.list.filter.FilterCityViewModel;

public final class CityFilterTextWatcher implements TextWatcher {

    /**
     * Kept unresolved until needed; getValue is called only from afterTextChanged.
     */
    public final kotlin.Lazy viewModelLazy;

    public CityFilterTextWatcher(kotlin.Lazy viewModelLazy) {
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
        // Null or empty text becomes search(""), so toString is never called on null; typing "Pa"
        // calls search("Pa").
        if (s == null || s.length() == 0) {
            ((FilterCityViewModel) viewModelLazy.getValue()).search("");
        } else {
            ((FilterCityViewModel) viewModelLazy.getValue()).search(s.toString());
        }
    }
}
