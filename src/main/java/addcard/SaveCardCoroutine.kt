/*
 * Validates the three card fields held by AddCardViewModel, then saves the card through the
 * repository and reports the outcome. Field errors go into the UI state, while success and failure
 * go out as AddCardEvent values. The progress flag is raised before the network call and cleared
 * on every handled result.
 */
package addcard

import app.wellemex.common.Kind
import app.wellemex.common.MessageUiState

import com.dralerex.wellemex.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import com.dralerex.wellemex.ui.settings.payment.addcard.AddCardViewModel

import app.api.NetworkResult

/**
 * Each null or blank field gets the same "cannot be empty" text.
 */
suspend fun AddCardViewModel.saveCard() {
    val holderNameError = when {
        cardHolderName.isNullOrBlank() -> stringProvider.getStringResource(
            R.string.field_can_not_be_empty,
        )
        else -> null
    }

    val cardNumberError = when {
        cardNumber.isNullOrBlank() -> stringProvider.getStringResource(
            R.string.field_can_not_be_empty,
        )
        else -> null
    }

    val expiryError = when {
        expiryDate.isNullOrBlank() -> stringProvider.getStringResource(
            R.string.field_can_not_be_empty,
        )
        else -> null
    }

    // When any field is blank, only the error texts are set: nothing is sent and the progress flag
    // is left untouched.
    val hasError = listOf(holderNameError, expiryError, cardNumberError).any {
        !it.isNullOrBlank()
    }

    val state = mutableState
    if (hasError) {
        state.update {
            it.copy(
                errorCardHolderName = holderNameError,
                errorCardExpireDate = expiryError,
                errorCardNumber = cardNumberError,
            )
        }
        return
    }

    // Replacing the whole state clears any earlier field errors while the request runs.
    state.update { AddCardUiState(inProgress = true) }

    val name = cardHolderName ?: ""
    // Spaces added by the number watcher are removed, so "4111 1111" is sent as "41111111".
    val number = cardNumber?.replace("\\D".toRegex(), "") ?: ""
    val expire = expiryDate ?: ""

    // The repository call runs on the IO dispatcher, and the coroutine resumes afterwards to
    // update state.
    when (val result = withContext(Dispatchers.IO) {
        repo.addCard(name, number, expire)
    }) {
        is NetworkResult.SuccessResult -> {
            state.update { it.copy(inProgress = false) }
            mutableEvents.update(
                AddCardEvent.CardSaved(result.data),
            )
        }
        NetworkResult.EmptyResult -> {
            // Only the progress flag is cleared.
            state.update { it.copy(inProgress = false) }
        }
        is NetworkResult.ErrorResult -> {
            state.update { it.copy(inProgress = false) }
            val errorResponse = result.errorResponse
            // No dialog kind is requested here, so the retry variant never applies.
            val kind: Kind? = null
            if (kind == Kind.KindFirst) {
                stringProvider.getStringResource(R.string.try_again)
                throw NullPointerException()
            }
            // A missing server title or message falls back to a generic string resource.
            val title = errorResponse?.title ?: stringProvider.getStringResource(R.string.error_occurred)
            val message = errorResponse?.message ?: stringProvider.getStringResource(R.string.error_dialog_content)
            mutableEvents.update(
                AddCardEvent.ShowError(
                    MessageUiState(title, message, null),
                ),
            )
        }
        else -> {}
    }
}
