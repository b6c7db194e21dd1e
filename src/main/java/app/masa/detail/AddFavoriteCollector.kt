/*
 * Feeds each result of a network flow into the view model's joinResultSource, passing non-success
 * results through unchanged.
 */
package app.masa.detail

import app.api.NetworkResult
import com.dralerex.wellemex.ui.masa.detail.MasaDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

class AddFavoriteCollector(
    private val model: MasaDetailViewModel
) : FlowCollector<NetworkResult<Any>> {
    override suspend fun emit(value: NetworkResult<Any>) {
        when (value) {
            is NetworkResult.SuccessResult<*> -> {
                // Any success payload is replaced with true, so observers never see the response
                // body.
                model.joinResultSource.value = NetworkResult.SuccessResult<Any>(true)
            }
            else -> {
                model.joinResultSource.value = value
            }
        }
    }
}
