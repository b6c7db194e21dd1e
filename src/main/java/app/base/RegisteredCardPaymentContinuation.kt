/*
 * Runs the registered-card payment request on the IO dispatcher and mirrors each emitted result
 * into the view model's buy state, suspending until the flow completes.
 */
package app.base

import app.api.NetworkResult
import com.dralerex.wellemex.ui.masa.payment.PaymentViewModel
import com.dralerex.wellemex.ui.masa.payment.cards.PaymentRegisteredCardRequestModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

class RegisteredCardPaymentContinuation(
    val viewModel: PaymentViewModel,
    val request: PaymentRegisteredCardRequestModel
) {
    suspend fun invokeSuspend() {
        viewModel.paymentRepository.createPaymentWithRegisteredCard(request).flowOn(Dispatchers.IO)
            .collect(RegisteredCardPaymentCollector(viewModel))
    }

    class RegisteredCardPaymentCollector(val viewModel: PaymentViewModel) : FlowCollector<NetworkResult<Unit>> {
        override suspend fun emit(value: NetworkResult<Unit>) {
            // Only an EmptyResult enables the buttons; every other emission turns them off before
            // the result is published to buyMutable.
            viewModel.buttonsMutable.value = value is NetworkResult.EmptyResult
            viewModel.buyMutable.value = value
        }
    }
}
