/*
 * Runs the card payment request and publishes each result it emits to the payment view model's
 * state.
 */
package app.base

import app.api.NetworkResult
import com.dralerex.wellemex.ui.masa.payment.PaymentViewModel
import com.dralerex.wellemex.ui.masa.payment.cards.PaymentRequestModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import kotlinx.coroutines.flow.flowOn

/**
 * The view model supplies both the repository and the state holders written on each emission.
 */
class CardPaymentContinuation(
    val viewModel: PaymentViewModel,
    val request: PaymentRequestModel
) {
    /**
     * Suspends until the repository's flow completes, so the caller resumes only after the last
     * result is published.
     */
    suspend fun invokeSuspend() {
        // flowOn moves only the repository call upstream onto Dispatchers.IO; the collector still
        // runs in the caller's context, where the view-model fields are written.
        viewModel.paymentRepository.createPayment(request).flowOn(Dispatchers.IO).collect(
            CreatePaymentCollector(viewModel)
        )
    }

    class CreatePaymentCollector(val viewModel: PaymentViewModel) : FlowCollector<NetworkResult<ResponseBody>> {
        override suspend fun emit(value: NetworkResult<ResponseBody>) {
            // The flag is true only for an EmptyResult and false for every other result. It is set
            // before the result is published.
            viewModel.buttonsMutable.value = value is NetworkResult.EmptyResult
            // Every emitted result replaces the previous one; nothing is kept from earlier
            // emissions.
            viewModel.paymentMutable.value = value
        }
    }
}
