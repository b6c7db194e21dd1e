/*
 * Serializes an update request to JSON and sends it through the repository's update flow on the IO
 * dispatcher. A successful response replaces the held masa. Its id is taken from the masa held
 * before the update.
 */
package app.masa.brividex

import com.dralerex.wellemex.ui.brividex.BriviDexViewModel
import com.dralerex.wellemex.ui.brividex.UpdateMasaRequestModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import app.api.NetworkResult
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun updateMasaSuspend(viewModel: BriviDexViewModel, updateMasaModel: UpdateMasaRequestModel) {
    // Serialization runs on the Default dispatcher, not on the caller's thread.
    val jsonString = withContext(Dispatchers.Default) { viewModel.objectMapper.writeValueAsString(updateMasaModel) }
    val body = jsonString.toRequestBody(
        "application/json; charset=utf-8".toMediaType(),
    )
    viewModel.repository.updateMasa(body)
        .flowOn(Dispatchers.IO)
        .collect { data ->
            if (data is NetworkResult.SuccessResult) {
                // carry over the id of the masa already held
                val existing = viewModel.mutableMasa.value
                // If the held value is not a success or has no id, this sets the id to null. A
                // null data leaves nothing to set.
                data.data?.id = (existing as? NetworkResult.SuccessResult)?.data?.id
                viewModel.mutableMasa.value = data
            }
            // Every emission also becomes the created state, whether or not it succeeded.
            viewModel.mutableCreated.value = data
        }
}
