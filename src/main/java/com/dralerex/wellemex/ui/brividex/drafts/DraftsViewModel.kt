/*
 * Exposes the drafts list as LiveData of NetworkResult, fetched from DraftsRepository only when
 * retry runs; the view model writes through a private mutable copy while observers read state.
 */
package com.dralerex.wellemex.ui.brividex.drafts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dralerex.wellemex.ui.brividex.MasaModel
import app.api.NetworkResult
import kotlinx.coroutines.launch
import repository.DraftsRepository

class DraftsViewModel(
    val repository: DraftsRepository
) : ViewModel() {

    /**
     * Holds no value until the first retry call, so observers see nothing before then.
     */
    private val mutableState = MutableLiveData<NetworkResult<List<MasaModel>>>()
    val state: LiveData<NetworkResult<List<MasaModel>>> = mutableState

    /**
     * Loads the drafts again: EmptyResult while the request runs, then its result.
     */
    fun retry() {
        // viewModelScope cancels a running load when the view model is cleared.
        viewModelScope.launch {
            mutableState.value = NetworkResult.EmptyResult
            mutableState.value = repository.getDrafts()
        }
    }
}
