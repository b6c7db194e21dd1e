/*
 * Builds the update flow's emissions for the given collector: an empty result first, then the
 * outcome of the wrapped update call.
 */
package app.masa.brividex

import com.dralerex.wellemex.ui.brividex.MasaModel
import kotlinx.coroutines.flow.FlowCollector
import app.api.NetworkResult
import okhttp3.RequestBody

internal suspend fun updateMasaRepositorySuspend(
    repository: BriviDexRepository,
    body: RequestBody,
    collector: FlowCollector<NetworkResult<MasaModel>>,
) {
    // Emitted before the request, so collectors receive a value while the call is still running.
    collector.emit(NetworkResult.EmptyResult)
    val response = repository.apiCall { repository.api.updateMasa(body) }
    collector.emit(response)
}
