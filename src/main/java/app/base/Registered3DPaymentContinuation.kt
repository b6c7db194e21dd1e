/*
 * Collects the repository's registered-card 3D payment flow on the IO dispatcher and copies each
 * emitted result into the view model's payment state; invokeSuspend suspends until that flow
 * completes.
 */
package app.base

import app.api.NetworkResult
import com.dralerex.wellemex.ui.masa.payment.PaymentViewModel
import com.dralerex.wellemex.ui.masa.payment.cards.PaymentRegisteredCardRequestModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import kotlinx.coroutines.flow.flowOn

class Registered3DPaymentContinuation(
    val viewModel: PaymentViewModel,
    val request: PaymentRegisteredCardRequestModel
) {
    suspend fun invokeSuspend() {
        viewModel.paymentRepository.createPaymentWithRegisteredCard3D(request).flowOn(Dispatchers.IO)
            .collect(Registered3DPaymentCollector(viewModel))
    }

    class Registered3DPaymentCollector(val viewModel: PaymentViewModel) : FlowCollector<NetworkResult<ResponseBody>> {
        override suspend fun emit(value: NetworkResult<ResponseBody>) {
            // Buttons stay enabled only for an EmptyResult, so any other result (loading, success
            // or error) turns them off.
            viewModel.buttonsMutable.value = value is NetworkResult.EmptyResult
            viewModel.paymentMutable.value = value
        }
    }
}
