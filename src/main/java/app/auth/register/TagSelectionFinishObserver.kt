/*
 * Handles the result of saving the chosen tags. Loading swaps Continue for the progress indicator,
 * and success finishes the host activity. Error shows a simple error dialog and brings Continue
 * back so the save can be tried again.
 */
package app.auth.register

import android.view.View
import app.binding.FragmentTagSelectionBinding
import app.dialog.DialogHelper
import com.dralerex.wellemex.ui.authentication.register.TagSelectionFragment
import app.api.NetworkResult

class TagSelectionFinishObserver(
    private val binding: FragmentTagSelectionBinding,
    private val fragment: TagSelectionFragment
) : (NetworkResult<*>) -> Unit {
    override fun invoke(updateTagState: NetworkResult<*>) {
        when (updateTagState) {
            is NetworkResult.EmptyResult -> {
                binding.progressIndicator.visibility = View.VISIBLE
                binding.buttonContinue.visibility = View.INVISIBLE
            }
            is NetworkResult.SuccessResult<*> -> {
                // The controls are not reset here, since the activity is closing.
                fragment.activity?.finish()
            }
            is NetworkResult.ErrorResult -> {
                DialogHelper.showSimpleErrorDialog(fragment.requireContext(), errorMessage = updateTagState.errorResponse.message)
                binding.progressIndicator.visibility = View.INVISIBLE
                binding.buttonContinue.visibility = View.VISIBLE
            }
            else -> {}
        }
    }
}
