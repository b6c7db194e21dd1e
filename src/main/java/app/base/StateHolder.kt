/*
 * Wraps each payment call on MasaApi in a cold flow built on NetworkResource's apiCall, so
 * collectors receive a placeholder and then the call's NetworkResult. Nothing runs until a flow is
 * collected, and each new collection sends the request again. Only checkPayment moves its upstream
 * work to Dispatchers.IO; the other flows run in whatever context the collector uses.
 */
package app.base

import com.dralerex.wellemex.ui.masa.payment.cards.PaymentRegisteredCardRequestModel
import com.dralerex.wellemex.ui.masa.payment.cards.PaymentRequestModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.api.MasaApi
import app.api.NetworkResource
import app.api.NetworkResult

/**
 * Payment requests exposed as flows: each emits an empty result first, then the response.
 */
class StateHolder(val api: MasaApi) : NetworkResource() {

    suspend fun fetchRegisteredCards() = flow {
        emit(NetworkResult.EmptyResult)
        val result = apiCall { api.getStoredCards()}
        emit(result)
    }

    suspend fun createPayment(model: PaymentRequestModel) = flow {
        emit(NetworkResult.EmptyResult)
        val result = apiCall { api.pay(model) }
        emit(result)
    }


    suspend fun createPaymentWithRegisteredCard(request: PaymentRegisteredCardRequestModel) = flow {
        emit(NetworkResult.EmptyResult)
        val result = apiCall { api.payWithStoredCardWithoutResult(request) }
        // The one-second pause comes after the stored-card charge returns, so collectors keep
        // seeing EmptyResult for at least that long before the outcome arrives.
        delay(1000)
        emit(result)
    }

    suspend fun createPaymentWithRegisteredCard3D(request: PaymentRegisteredCardRequestModel) = flow {
        emit(NetworkResult.EmptyResult)
        val result = apiCall { api.payWithStoredCard(request) }
        delay(1000)
        emit(result)
    }

    suspend fun checkPayment(transactionId: String) = flow {
        emit(NetworkResult.EmptyResult)
        // Here the pause comes before the query, so the status is read at least one second after
        // collection starts.
        delay(1000)
        val result = apiCall { api.getMasaPayment(id = transactionId) }
        emit(result)
    }.flowOn(Dispatchers.IO)
}
