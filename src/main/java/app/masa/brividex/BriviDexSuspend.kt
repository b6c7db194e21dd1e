/*
 * Serializes a masa model to a JSON request body off the caller's thread and sends it through the
 * repository's briviDex flow on the IO dispatcher. Each emitted result is published into the view
 * model's state.
 */
package app.masa.brividex

import com.dralerex.wellemex.ui.brividex.BriviDexViewModel
import com.dralerex.wellemex.ui.brividex.MasaModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import app.api.NetworkResult
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun briviDexSuspend(viewModel: BriviDexViewModel, bodyModel: MasaModel) {
    val jsonString = withContext(Dispatchers.Default) { viewModel.objectMapper.writeValueAsString(bodyModel) }
    val body = jsonString.toRequestBody(
        "application/json; charset=utf-8".toMediaType(),
    )
    viewModel.repository.briviDex(body)
        .flowOn(Dispatchers.IO)
        .collect { value ->
            if (value is NetworkResult.SuccessResult) {
                // Only successful results replace the held masa, so a failure keeps the previous
                // one.
                viewModel.mutableMasa.value = value
            }
            // Every emission goes to the created state, including failed ones.
            viewModel.mutableCreated.value = value
        }
}
