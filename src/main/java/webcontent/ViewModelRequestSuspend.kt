/*
 * Fetches a web page through the view model's repository and writes the outcome into its state
 * flow: both fields are cleared first, then filled with the body text on success or with an error
 * message on failure. ViewModelRequestSuspend wraps that private extension as a value of type
 * suspend () -> Unit, so it can be passed wherever such a function is expected.
 */
package webcontent

import app.wellemex.common.Kind
import app.wellemex.common.MessageUiState
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.webcontent.WebContentViewModel
import kotlinx.coroutines.flow.update
import app.api.NetworkResult

private suspend fun WebContentViewModel.request() {
    // Clearing both fields before the call means observers see neither a stale page nor a stale
    // error while the request runs.
    state.update { it.copy(content = null, errorMessage = null) }
    when (val response = repository.get(type = contentType, code = requestCode)) {
        is NetworkResult.SuccessResult -> {
            // ResponseBody.string() reads the whole body into memory as text.
            val content = response.data.string()
            state.update { it.copy(content = content, errorMessage = null) }
        }

        is NetworkResult.ErrorResult -> {
            state.update {
                // The shared Kind instance carries the retry action title
                val kind = Kind.KindFirst
                kind.value = stringProvider.getStringResource(R.string.try_again)
                // Title and message fall back to generic string resources independently, so a
                // server reply that has a title but no detail still shows its own title.
                val errorMessage = MessageUiState(
                    title = response.errorResponse?.title ?: stringProvider.getStringResource(
                        R.string.error_occurred
                    ),
                    message = response.errorResponse?.detail
                        ?: stringProvider.getStringResource(R.string.error_dialog_content),
                    primaryAction = kind,
                )
                it.copy(content = null, errorMessage = errorMessage)
            }
        }

        // Empty and loading results leave the state as cleared above, with content and
        // errorMessage both null.
        NetworkResult.EmptyResult -> Unit
        NetworkResult.Loading -> Unit
    }
}

/**
 * Loads the page of the view model's contentType and requestCode into its state.
 */
class ViewModelRequestSuspend(private val viewModel: WebContentViewModel) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.request()
}
