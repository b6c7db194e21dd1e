/*
 * Reacts to edits in the search field: once it holds at least three characters, a place lookup
 * runs on the fragment's view model. Shorter text empties the suggestion adapter.
 */
package address.lookup

import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import androidx.lifecycle.viewModelScope
import com.dralerex.wellemex.ui.brividex.createmasaone.address.MapAddressFragment
import kotlinx.coroutines.launch

class AddressTextWatcher(
    private val adapter: ArrayAdapter<*>,
    private val fragment: MapAddressFragment,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

    override fun afterTextChanged(editable: Editable?) {

        fun fetchPlaces(query: String) {
            val viewModel = fragment.viewModel
            // Each qualifying edit launches its own coroutine, and earlier launches are not
            // cancelled here.
            viewModel.viewModelScope.launch {
                viewModel.fetchPlaces(query)
            }
        }

        // A null editable counts as length 0, so "ab" clears the adapter and "abc" fetches.
        if ((editable?.length ?: 0) < 3) {
            adapter.clear()
        } else {
            fetchPlaces(editable.toString())
        }
    }

}
