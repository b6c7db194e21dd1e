/*
 * Cold flow emitting EmptyResult, then repository.apiCall's result for getMasa with the given
 * masaId.
 */
package app.masa.brividex

import kotlinx.coroutines.flow.flow
import app.api.NetworkResult

internal fun FetchMasaFetch(repository: BriviDexRepository, masaId: String)= flow {
    emit(NetworkResult.EmptyResult)

    emit(repository.apiCall { repository.api.getMasa(masaId) })
}
