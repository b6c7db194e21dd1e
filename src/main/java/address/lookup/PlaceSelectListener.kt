package address.lookup

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.viewModelScope
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.dralerex.wellemex.ui.brividex.createmasaone.address.MapAddressFragment
import kotlinx.coroutines.launch

/**
 * The clicked row's text picks its prediction, as the adapter's own filter can hide rows; this list
 * must hold the same rows as the adapter.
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
        val selected = parent?.getItemAtPosition(position)
        val placeId = predictions.firstOrNull {
            "${it.getPrimaryText(null)} ${it.getSecondaryText(null)}" == selected
        }?.placeId ?: return
        val viewModel = fragment.viewModel
        // Runs in the ViewModel scope, so it continues past view changes until the ViewModel is
        // cleared.
        viewModel.viewModelScope.launch {
            viewModel.getPlaceDetails(placeId)
        }
    }

}
