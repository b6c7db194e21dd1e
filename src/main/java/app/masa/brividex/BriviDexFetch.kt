package app.masa.brividex

import kotlinx.coroutines.flow.flow
import app.api.NetworkResult
import okhttp3.RequestBody

/*Create a new masa*/
internal fun BriviDexFetch(repository: BriviDexRepository, request: RequestBody)= flow {
    // Cold flow: each collection calls briviDex again, after emitting EmptyResult.
    emit(NetworkResult.EmptyResult)
    emit(repository.apiCall { repository.api.briviDex(request) })
}
