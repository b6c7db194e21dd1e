package com.dralerex.wellemex.ui.brividex.drafts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dralerex.wellemex.ui.brividex.MasaModel
import app.api.NetworkResult
import repository.DraftsRepository

class DraftsViewModel(
    private val draftsRepository: DraftsRepository
) : ViewModel() {

    /**
     * The mutable source stays private, and observers get only the read-only LiveData view.
     */
    private val mutableState = MutableLiveData<NetworkResult<List<MasaModel>>>()
    val state: LiveData<NetworkResult<List<MasaModel>>> = mutableState
}
