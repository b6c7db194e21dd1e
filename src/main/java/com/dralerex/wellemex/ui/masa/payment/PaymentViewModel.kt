package com.dralerex.wellemex.ui.masa.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.StateHolder
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.api.NetworkResult

class PaymentViewModel(private val paymentRepository: StateHolder) : ViewModel() {

    private val _check_payment = MutableLiveData<NetworkResult<*>>()
    private val _buttons = MutableLiveData<Boolean>()


    fun checkPayment(transactionId: String) {
        viewModelScope.launch {
            paymentRepository.checkPayment(transactionId = transactionId)
                .collect {
                    // The flag is true only while the empty result is current; any other result
                    // clears it before the result itself is published.
                    _buttons.value = it is NetworkResult.EmptyResult
                    _check_payment.value = it
                }
        }
    }

}
