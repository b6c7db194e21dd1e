/*
 * Pushes each AddCardUiState onto the add-card views: the three field errors, and whether the
 * continue button or the progress indicator is shown.
 */
package addcard

import com.dralerex.wellemex.ui.settings.payment.addcard.AddCardFragment
import databinding.DialogFragmentAddCardBinding

import extensions.makeGone
import extensions.makeInvisible
import extensions.makeVisible

/**
 * Applies [AddCardUiState] to view-bound UI elements every time the state
 * changes.
 */
class UiStateRenderer(
    val fragment: AddCardFragment,
) : (AddCardUiState) -> Unit {

    override fun invoke(state: AddCardUiState) {
        // The forced unwrap throws if a state arrives while the binding is null.
        val binding = fragment.binding!! as DialogFragmentAddCardBinding

        val firstError = state.errorCardHolderName
        // A blank error is treated like null, so an empty string clears the field's error.
        if (!firstError.isNullOrBlank()) {
            binding.textInputEditTextCardHolderName.error = firstError
        } else {
            binding.textInputEditTextCardHolderName.error = null
        }

        val secondError = state.errorCardNumber
        if (!secondError.isNullOrBlank()) {
            binding.textInputEditTextCardNumber.error = secondError
        } else {
            binding.textInputEditTextCardNumber.error = null
        }

        val thirdError = state.errorCardExpireDate
        if (!thirdError.isNullOrBlank()) {
            binding.textInputEditTextCardExpire.error = thirdError
        } else {
            binding.textInputEditTextCardExpire.error = null
        }

        // The button becomes invisible rather than gone, so it keeps its space while the indicator
        // shows.
        if (state.inProgress) {
            binding.buttonContinue.makeInvisible()
            binding.progressIndicator.makeVisible()
        } else {
            binding.buttonContinue.makeVisible()
            binding.progressIndicator.makeGone()
        }
    }
}
