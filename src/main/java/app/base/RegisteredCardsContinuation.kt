package app.base

import app.api.NetworkResult
import com.dralerex.wellemex.ui.masa.payment.PaymentViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RegisteredCardsContinuation(
    val viewModel: PaymentViewModel
) {
    suspend fun invokeSuspend() {
        // The fetch runs on Dispatchers.IO; results are collected in the caller's context.
        flow(FetchRegisteredCardsContinuation(viewModel.paymentRepository)).flowOn(Dispatchers.IO)
            .collect(RegisteredCardsCollector(viewModel))
    }

    class RegisteredCardsCollector(val viewModel: PaymentViewModel) : FlowCollector<NetworkResult> {
        override suspend fun emit(value: NetworkResult) {
            // Unlike the payment collectors, this leaves buttonsMutable untouched.
            viewModel.cardsMutable.value = value
        }
    }
}
