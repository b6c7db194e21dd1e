/*
 * On a successful load, preselects the first returned card and gives the list to the adapter;
 * empty lists and any other result leave the adapter untouched.
 */
package cardsui

import app.api.NetworkResult
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardsResponseModel

class CardsLoadedHandler(private val adapter: RegisteredCardsAdapter): (NetworkResult<*>?) -> Unit {
    override fun invoke(result: NetworkResult<*>?) {
        when (result) {
            is NetworkResult.SuccessResult -> {
                // The cast throws ClassCastException if the success data has another type.
                val model = result.data as RegisteredCardsResponseModel
                if (model.items.isNotEmpty()) {
                    // Set before setItems so the preselection shows on the first draw.
                    model.items.first().isChecked = true
                    adapter.setItems(model.items)
                    adapter.notifyDataSetChanged()
                }
            }
            else -> {}
        }
    }
}
