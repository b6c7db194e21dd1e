/*
 * Loads the saved cards on the IO dispatcher and publishes every emitted result to cardsMutable,
 * suspending until the flow completes.
 */
package app.base

import app.api.NetworkResult
import com.dralerex.wellemex.ui.masa.payment.PaymentViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardsResponseModel
import kotlinx.coroutines.flow.flowOn

class RegisteredCardsContinuation(
    val viewModel: PaymentViewModel
) {
    suspend fun invokeSuspend() {
        viewModel.paymentRepository.fetchRegisteredCards().flowOn(Dispatchers.IO)
            .collect(RegisteredCardsCollector(viewModel))
    }

    class RegisteredCardsCollector(val viewModel: PaymentViewModel) : FlowCollector<NetworkResult<RegisteredCardsResponseModel>> {
        override suspend fun emit(value: NetworkResult<RegisteredCardsResponseModel>) {
            // Unlike the payment collectors, this one leaves the buttons flag untouched.
            viewModel.cardsMutable.value = value
        }
    }
}
