/*
 * Holds card-payment screen state as LiveData fed from StateHolder flows collected in
 * viewModelScope, so collection stops when the ViewModel is cleared. Each state pairs a mutable
 * field with a read-only getter over it. checkPayment is the only member here that feeds fields
 * from a flow. payWithCard hands this ViewModel and the request to CardPaymentContinuation and
 * awaits its invokeSuspend.
 */
package com.dralerex.wellemex.ui.masa.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.CardPaymentContinuation
import app.base.StateHolder
import com.dralerex.wellemex.ui.masa.payment.cards.PaymentRequestModel
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardsResponseModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.api.NetworkResult
import okhttp3.ResponseBody

class PaymentViewModel(val paymentRepository: StateHolder) : ViewModel() {

    val loadingMutable = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean> get() = loadingMutable

    val cardsMutable = MutableLiveData<NetworkResult<RegisteredCardsResponseModel>>()
    val cards: LiveData<NetworkResult<RegisteredCardsResponseModel>> get() = cardsMutable

    val paymentMutable = MutableLiveData<NetworkResult<ResponseBody>>()
    val payment: LiveData<NetworkResult<ResponseBody>> get() = paymentMutable

    val buyMutable = MutableLiveData<NetworkResult<Unit>>()
    val buy: LiveData<NetworkResult<Unit>> get() = buyMutable

    val buttonsMutable = MutableLiveData<Boolean>()
    val buttons: LiveData<Boolean> get() = buttonsMutable

    /**
     * Carries the payment check that follows the 3-D Secure page.
     */
    val cancelMutable = MutableLiveData<NetworkResult<Unit>>()
    val cancel: LiveData<NetworkResult<Unit>> get() = cancelMutable


    fun checkPayment(transactionId: String) {
        viewModelScope.launch {
            // viewModelScope collects on the main dispatcher, so assigning value is allowed. The
            // IO switch for the request already happens inside StateHolder.checkPayment.
            paymentRepository.checkPayment(transactionId = transactionId)
                .collect {
                    // buttons is true only while the placeholder is current and turns false once
                    // the checked result arrives; it is set before cancel, so observers of cancel
                    // already see the updated flag.
                    buttonsMutable.value = it is NetworkResult.EmptyResult
                    cancelMutable.value = it
                }
        }
    }

    suspend fun payWithCard(request: PaymentRequestModel) {
        CardPaymentContinuation(this, request).invokeSuspend()
    }

}
