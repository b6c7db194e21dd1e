package address.lookup

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.binding.FragmentMapAddressBinding
import com.google.android.libraries.places.api.model.Place
import com.dralerex.wellemex.ui.brividex.createmasaone.address.MapAddressFragment

class PlaceSelectedHandler(
    private val binding: FragmentMapAddressBinding,
    private val fragment: MapAddressFragment,
) : Function1<Place, Unit> {

    override fun invoke(place: Place) {
        // Remove the search text from the input view
        binding.searchTextView.text.clear()

        // Hide the keyboard because a place has been selected
        val imm = fragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 hides the keyboard with no extra conditions.
        imm.hideSoftInputFromWindow(binding.searchTextView.windowToken, 0)
        // Places without coordinates leave the camera where it is. Places with coordinates move it
        // as an interaction event.
        place.getLatLng()?.let { fragment.moveCamera(it, true) }
    }

}
