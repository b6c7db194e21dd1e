/*
 * Uploads a new profile photo and reports through the collector. It emits EmptyResult before the
 * request starts, then whatever apiCall returns.
 */
package app.profile

import app.api.NetworkResult
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateRepo
import kotlinx.coroutines.flow.FlowCollector

class UpdatePhotoContinuation(
    private val repo: ProfileUpdateRepo,
    private val photo: String
) {

    suspend operator fun invoke(collector: FlowCollector<Any>) {
        collector.emit(NetworkResult.EmptyResult)
        val result = repo.apiCall {
            // The photo string is sent as the single entry under the key "media".
            val data = hashMapOf(Pair("media", photo))
            repo.api.updateMedia(data)
        }
        collector.emit(result)
    }
}
