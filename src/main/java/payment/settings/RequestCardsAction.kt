/*
 * Loads the stored cards into the view model's state. It sets progress to 1 and calls
 * repository.getCards. On success, each returned item is wrapped as a PaymentSettingsItemUiState
 * and passed to setCards. On error, items are cleared, progress goes back to 0, and an
 * errorMessage with a retry label is set. For EmptyResult or any other result, state is left as it
 * is, progress 1 included.
 */
package payment.settings

import app.wellemex.common.Kind
import app.wellemex.common.MessageUiState
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.settings.payment.PaymentSettingsViewModel
import kotlinx.coroutines.flow.update
import app.api.NetworkResult

class RequestCardsAction(
    private val viewModel: PaymentSettingsViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.stateFlow.update {
            it.copy(
                progress = 1
            )
        }

        // The success branch does not reset progress here.
        when (val result = viewModel.repository.getCards()) {
            NetworkResult.EmptyResult -> Unit
            is NetworkResult.SuccessResult -> {
                viewModel.setCards(
                        result.data.items.map {
                            // Every loaded row starts with its second flag set to false.
                            PaymentSettingsItemUiState(
                                    it,
                                    false
                            )
                        }
                )
            }
            is NetworkResult.ErrorResult -> {
                viewModel.stateFlow.update {
                    val kind = Kind.KindFirst
                    // The retry button text is written onto Kind.KindFirst on every failure before
                    // it is attached to the message.
                    kind.value = viewModel.stringProvider.getStringResource(R.string.try_again)
                    // Setting items to null drops any list shown before, so only the error message
                    // remains.
                    it.copy(
                        items = null,
                        progress = 0,
                        errorMessage = MessageUiState(
                            result.errorResponse?.title ?: viewModel.stringProvider.getStringResource(R.string.error_occurred),
                            result.errorResponse?.detail ?: viewModel.stringProvider.getStringResource(R.string.error_dialog_content),
                            kind
                        )
                    )
                }
            }
            else -> Unit
        }
    }
}
