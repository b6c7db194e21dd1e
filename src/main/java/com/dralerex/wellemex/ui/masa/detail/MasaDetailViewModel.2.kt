package com.dralerex.wellemex.ui.masa.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.masa.detail.AddFavoriteCollector
import app.masa.detail.MasaDetailRepository
import app.api.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class MasaDetailViewModel constructor(private val repository: MasaDetailRepository) : ViewModel() {
    val joinResultSource = MutableLiveData<NetworkResult<Any>>()
    fun addToFavorites(masaId: String) {
        // viewModelScope cancels collection when the ViewModel is cleared. flowOn moves only the
        // upstream flow to IO, so the collector still sets LiveData on the main dispatcher.
        viewModelScope.launch {
            repository.addToFavorites(masaId)
                .flowOn(Dispatchers.IO)
                .collect(AddFavoriteCollector(this@MasaDetailViewModel))
        }
    }
}
