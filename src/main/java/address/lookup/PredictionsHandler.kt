/*
 * Loads each non-empty batch of autocomplete predictions into the shared prediction list and into
 * the dropdown adapter as text rows. It then refilters the rows against the text now typed.
 */
package address.lookup

import android.widget.ArrayAdapter
import app.binding.FragmentMapAddressBinding
import com.google.android.libraries.places.api.model.AutocompletePrediction

class PredictionsHandler(
    private val predictions: MutableList<AutocompletePrediction>,
    private val adapter: ArrayAdapter<String>,
    private val binding: FragmentMapAddressBinding,
) : Function1<List<AutocompletePrediction>, Unit> {

    override fun invoke(newPredictions: List<AutocompletePrediction>) {

        // An empty batch changes nothing, so the previous suggestions stay listed.
        if (newPredictions.isNotEmpty()) {
            // This list is refilled with the adapter rows, because a clicked row's text is looked
            // up in it.
            predictions.clear()
            predictions.addAll(newPredictions)

            // Example: primary "Main St" and secondary "Springfield" become the row "Main St
            // Springfield".
            val formattedPredictions: List<String> =
                newPredictions.map { prediction ->
                    val primaryText = prediction.getPrimaryText(null).toString()
                    val secondaryText = prediction.getSecondaryText(null).toString()
                    "$primaryText $secondaryText"
                }

            adapter.clear()
            adapter.addAll(formattedPredictions)
            // The filter runs asynchronously and may hide rows that do not match the typed text.
            adapter.filter.filter(binding.searchTextView.text)
        }

    }

}
