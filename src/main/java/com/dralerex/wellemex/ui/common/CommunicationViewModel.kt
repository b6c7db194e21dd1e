/*
 * Holds LiveData shared between screens: a one-shot URI event, loading, visibility and enabled
 * flags starting false, a detail model, page state and a parameter map. uriLiveData and
 * paramsLiveData are the same objects as uriEvent and params.
 */
package com.dralerex.wellemex.ui.common

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dralerex.wellemex.ui.masa.detail.MasaDetailResponseModel
import app.ui.userlist.PageState

class CommunicationViewModel : ViewModel() {

    private val uriEvent = MutableLiveData<Uri>()
    val uriLiveData: MutableLiveData<Uri> = uriEvent

    /**
     * Observers receive uri and then null, so they must skip null; setValue must run on the main
     * thread.
     */
    fun postUri(uri: Uri) {
        uriEvent.setValue(uri)
        uriEvent.setValue(null) // Reset it immediately so it won't fire again
    }

    val isLoading = MutableLiveData<Boolean>(false)

    val isVisible = MutableLiveData<Boolean>(false)

    val isEnabled = MutableLiveData<Boolean>(false)

    val masaDetail = MutableLiveData<MasaDetailResponseModel>()

    val result = MutableLiveData<PageState>()

    val params = MutableLiveData<HashMap<String, Any>>()

    val paramsLiveData: MutableLiveData<HashMap<String, Any>> = params
}
