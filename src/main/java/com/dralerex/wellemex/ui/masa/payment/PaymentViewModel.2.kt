package com.dralerex.wellemex.ui.masa.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base.StateHolder
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardsResponseModel
import app.api.NetworkResult
import oq.b0_2

/**
 * Each state is written through its mutable field and exposed read-only.
 */
class PaymentViewModel(val paymentRepository: StateHolder) : ViewModel() {

    val loadingMutable = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean> get() = loadingMutable

    val cardsMutable = MutableLiveData<NetworkResult<RegisteredCardsResponseModel>>()
    val cards: LiveData<NetworkResult<RegisteredCardsResponseModel>> get() = cardsMutable

    val paymentMutable = MutableLiveData<NetworkResult<b0_2>>()
    val payment: LiveData<NetworkResult<b0_2>> get() = paymentMutable

    val buyMutable = MutableLiveData<NetworkResult<Unit>>()
    val buy: LiveData<NetworkResult<Unit>> get() = buyMutable

    /**
     * There is no initial value, so observers of buttons are not called until a value is set.
     */
    val buttonsMutable = MutableLiveData<Boolean>()
    val buttons: LiveData<Boolean> get() = buttonsMutable

    val cancelMutable = MutableLiveData<NetworkResult<Unit>>()
    val cancel: LiveData<NetworkResult<Unit>> get() = cancelMutable
}
