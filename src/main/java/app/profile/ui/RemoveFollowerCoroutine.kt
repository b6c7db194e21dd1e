package app.profile.ui

import com.dralerex.wellemex.ui.profile.display.MasaPagingSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.api.NetworkResult

suspend fun removeFollower(collector: FlowCollector<NetworkResult<*>>, repo: MasaPagingSource, orderId: String) {
    // Emit the interim state first, wait, then emit the outcome of the call
    collector.emit(NetworkResult.EmptyResult)
    // Holds the interim EmptyResult for two seconds before the removal call even starts.
    delay(2000L)
    collector.emit(repo.apiCall { repo.source.removeFollower(orderId) })
}
