/*
 * Asks the image repository to delete an image and publishes each state of that request as
 * LiveData. deleteImage wraps the URL in a text/plain body and collects the repository flow in
 * viewModelScope. The flow runs upstream on IO, and StateCollector writes each NetworkResult into
 * the private mutable holder.
 */
package com.dralerex.wellemex.ui.brividex.createmasatwo.image

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.NetworkResult
import dagger.hilt.android.lifecycle.HiltViewModel
import images.ImageRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

@HiltViewModel
class BriviDexImagesSortViewModel @Inject constructor(private val imageRepository: ImageRepository): ViewModel() {

    /**
     * Exposed read-only as result; only StateCollector writes it.
     */
    private val mutableResult = MutableLiveData<NetworkResult<Boolean>>()
    val result: LiveData<NetworkResult<Boolean>> = mutableResult

    fun deleteImage(url: String) {
        val requestBody = url.toRequestBody("text/plain".toMediaType())
        // Each call launches its own coroutine, so overlapping deletes emit into the same LiveData
        // in interleaved order; all are cancelled when the view model is cleared.
        viewModelScope.launch {
            imageRepository.deleteImage(requestBody)
                .flowOn(Dispatchers.IO)
                .collect(StateCollector(this@BriviDexImagesSortViewModel))
        }
    }

    private class StateCollector(private val model: BriviDexImagesSortViewModel) : FlowCollector<NetworkResult<Boolean>> {

        override suspend fun emit(value: NetworkResult<Boolean>) {
            // Setting value needs the main thread. flowOn moves only the upstream to IO, so
            // collection stays on viewModelScope's main dispatcher.
            model.mutableResult.value = value
        }
    }
}
