/*
 * Emits EmptyResult, then wraps masaId in a PublishMasaRequestModel and emits repository.apiCall's
 * result for publishMasa.
 */
package app.masa.brividex

import com.dralerex.wellemex.ui.brividex.preview.PublishMasaRequestModel
import kotlinx.coroutines.flow.flow
import app.api.NetworkResult

internal fun PublishMasaFetch(repository: BriviDexRepository, masaId: String)= flow {
    emit(NetworkResult.EmptyResult)

    // Built after EmptyResult is emitted, on each collection.
    val requestModel= PublishMasaRequestModel(masaId)

    emit(repository.apiCall { repository.api.publishMasa(requestModel) })
}
