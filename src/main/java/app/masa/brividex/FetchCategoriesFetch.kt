/*
 * Emits EmptyResult first, then getCategories wrapped by repository.apiCall; each collection
 * requests again.
 */
package app.masa.brividex

import kotlinx.coroutines.flow.flow
import app.api.NetworkResult

internal fun FetchCategoriesFetch(repository: BriviDexRepository)= flow {
    emit(NetworkResult.EmptyResult)

    emit(repository.apiCall { repository.api.getCategories() })
}
