/*
 * Runs one action per click, chosen by the integer type fixed at construction, and casts the
 * lazy's value to the view model that action needs. Types 0, 1, 2 and any type other than 3 launch
 * suspend work in that view model's scope. Type 3 clears the city filter directly on the click
 * thread.
 */
package app.auth.register

import android.net.Uri
import android.view.View
import androidx.lifecycle.viewModelScope
import app.api.NetworkResult
import com.dralerex.wellemex.ui.authentication.register.RegisterViewModel
import com.dralerex.wellemex.ui.brividex.drafts.DraftsViewModel
import com.dralerex.wellemex.ui.masa.list.filter.FilterCityViewModel
import com.dralerex.wellemex.ui.masa.payment.PaymentViewModel
import kotlinx.coroutines.launch

class ActionClickListener(private val lazy: Lazy<*>, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each branch casts the lazy value, so the lazy must resolve to the view model type that
        // branch expects.
        when (type) {
            0 -> {
                val value = lazy.value as RegisterViewModel
                value.viewModelScope.launch {
                    value.loadCountries()
                }
            }

            1 -> {
                val value = lazy.value as RegisterViewModel
                value.viewModelScope.launch {
                    value.loadTags()
                }
            }

            2 -> {
                val value = lazy.value as DraftsViewModel
                value.viewModelScope.launch {
                    app.drafts.draftsCoroutine(
                        value
                    )
                }
            }

            3 -> {
                val value = lazy.value as FilterCityViewModel
                value.cityItems.forEach { it.isChecked = false }
                value.selectedCities.clear()

                // Every query parameter except city is copied, with repeated keys kept, so
                // ?city=4&city=7&sort=asc becomes ?sort=asc; the builder gets no scheme or path.
                val uriBuilder = Uri.Builder()
                val queryParams = value.uri.queryParameterNames
                queryParams.forEach { key ->
                    if (key != "city") {
                        value.uri.getQueryParameters(key).forEach { queryValue ->
                            uriBuilder.appendQueryParameter(key, queryValue)
                        }
                    }
                }
                value.uri = uriBuilder.build()
                value.queryParams.remove("city") // Remove item
                // Emitting the unchecked list as a success result makes observers redraw the
                // cleared selection.
                value.itemsState.value = NetworkResult.SuccessResult(value.cityItems)
            }

            else -> {
                val value = lazy.value as PaymentViewModel
                value.viewModelScope.launch {
                    app.base.RegisteredCardsContinuation(
                        value
                    ).invokeSuspend()
                }
            }
        }
    }
}
