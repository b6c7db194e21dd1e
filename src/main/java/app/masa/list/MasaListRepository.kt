/*
 * Wraps the list request in a flow that emits Loading and then the apiCall result. flowOn runs
 * both emissions on the IO dispatcher.
 */
package app.masa.list

import app.api.MasaApi
import app.api.NetworkResource
import app.api.NetworkResult.Loading
import app.filter.QueryParamMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MasaListRepository constructor(
    private val remoteSource: MasaApi
) : NetworkResource() {

    fun fetchMasaList(filters: QueryParamMap, columns: List<String>?) = flow {

        emit(Loading)

        emit(apiCall { remoteSource.getMasaList(filters, columns) })

    }.flowOn(Dispatchers.IO)
}
