/*
 * Routes a click to one of three view model actions, chosen by the action code; the lazy value
 * must match that action's view model type or the cast throws. Code 0 refetches rules, code 1
 * clears the tag filter, and any other code sets the payment loading flag true and then false.
 */
package brividex.listeners

import android.net.Uri
import android.view.View
import com.dralerex.wellemex.ui.brividex.createmasatwo.BriviDexTwoViewModel
import com.dralerex.wellemex.ui.masa.list.filter.FilterTagViewModel
import com.dralerex.wellemex.ui.masa.payment.PaymentViewModel
import app.api.NetworkResult

class ViewClickDispatcher(
    private val viewModelDelegate: Lazy<Any>,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                (viewModelDelegate.value as BriviDexTwoViewModel).fetchRules()
            }
            1 -> {
                val viewModel = viewModelDelegate.value as FilterTagViewModel
                viewModel.tagItems.forEach { it.isChecked = false }
                viewModel.selectedTags.clear()
                // Rebuild the uri with every query parameter except "tag"
                val uriBuilder = Uri.Builder()
                // Every value of a repeated parameter is copied, so only the tag parameters are
                // dropped.
                viewModel.uri.queryParameterNames.forEach {
                    if (it != "tag") {
                        viewModel.uri.getQueryParameters(it).forEach { value ->
                            uriBuilder.appendQueryParameter(it, value)
                        }
                    }
                }
                viewModel.uri = uriBuilder.build()
                viewModel.queryParams.remove("tag")
                // Re-emitting the unchecked items as a success lets observers redraw the cleared
                // list.
                viewModel.itemsMutable.value = NetworkResult.SuccessResult(viewModel.tagItems)
            }
            else -> {
                val viewModel = viewModelDelegate.value as PaymentViewModel
                viewModel.loadingMutable.value = true
                viewModel.loadingMutable.value = false
            }
        }
    }
}
