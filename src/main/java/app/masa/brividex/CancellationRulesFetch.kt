/*
 * Builds a cold flow that emits EmptyResult, then the repository.apiCall result for
 * getCancellationRules.
 */
package app.masa.brividex

import kotlinx.coroutines.flow.flow
import app.api.NetworkResult

internal fun CancellationRulesFetch(repository: BriviDexRepository)= flow {
    emit(NetworkResult.EmptyResult)

    emit(repository.apiCall { repository.api.getCancellationRules() })
}
