package app.auth.register

import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.api.MasaApi
import app.api.NetworkResource
import app.api.NetworkResult

class RegisterRepository(
    val api: MasaApi,
    val mapper: ObjectMapper
) : NetworkResource() {

    fun listFlow(list: ArrayList<*>) : Flow<NetworkResult<*>> {
        // flowOn(Dispatchers.IO) runs UpdateTagsCoroutine upstream on IO, while collection stays
        // on the caller's dispatcher.
        return flow {
            UpdateTagsCoroutine(this@RegisterRepository, list).invoke(this)
        }.flowOn(Dispatchers.IO)
    }
}
