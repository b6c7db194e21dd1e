package address.lookup

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.viewModelScope
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.dralerex.wellemex.ui.brividex.createmasaone.address.MapAddressFragment
import kotlinx.coroutines.launch

/**
 * position indexes predictions directly, so this list must hold the same rows, in the same order,
 * as the adapter.
 */
class PlaceSelectListener(
    private val predictions: List<AutocompletePrediction>,
    private val fragment: MapAddressFragment,
) : AdapterView.OnItemClickListener {

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        val placeId = predictions[position].placeId
        val viewModel = fragment.viewModel
        // Runs in the ViewModel scope, so it continues past view changes until the ViewModel is
        // cleared.
        viewModel.viewModelScope.launch {
            viewModel.getPlaceDetails(placeId)
        }
    }

}
