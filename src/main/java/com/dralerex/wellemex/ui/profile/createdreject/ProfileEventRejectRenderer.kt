/*
 * Draws each reject-user UI state onto the fragment's binding and sends the user's input back to
 * the fragment's view model as RejectUserAction kinds through onSuccess. Each call binds the
 * shared load and progress state, the user name and the reason options, then places any reason
 * error and wires the submit button.
 */
package com.dralerex.wellemex.ui.profile.createdreject

import androidx.core.view.isVisible
import com.dralerex.wellemex.R
import androidx.core.widget.addTextChangedListener
import app.binding.RejectUserBinding
import ui.decor.RadioOptionsBinder
import app.model.ProfileEventRejectUserUiState
import app.model.RejectUserFragment
import app.deeplink.bindFragmentState
import extensions.hide
import extensions.show

internal class ProfileEventRejectRenderer(
    private val fragment: RejectUserFragment
) : (ProfileEventRejectUserUiState) -> Unit {

    override fun invoke(uiState: ProfileEventRejectUserUiState) {

        val model = fragment.viewModel

        // The non-null assertion means this must only run while the fragment's view binding
        // exists, or it throws.
        val binding = fragment.binding!! as RejectUserBinding

        fragment.bindFragmentState(
            viewModel = model,
            uiState = uiState,
            layout = binding.stateLayout,
            button = binding.progressButton
        )

        binding.textViewUserName.text = uiState.rejectModel?.userName

        // The options are the state's reasons (none when null) with the localized "other" label
        // always appended last, so "other" is offered even when loading the reasons failed.
        RadioOptionsBinder.populateOptions(
            binding.layoutRadioButtonContainer,
            ArrayList(uiState.rejectReasons.orEmpty() + fragment.getString(R.string.other))
        ) { reasonName ->
            val binding = fragment.binding!! as RejectUserBinding
            fragment.viewModel.onSuccess(RejectUserAction.ReasonSelected(reasonName))
            // Choosing "other" shows the free-text field and sends its current text at once, so
            // the view model's other-reason text matches the field before any typing. Any other
            // choice hides the field and sends "" to clear that text.
            if (reasonName == fragment.getString(R.string.other)) {
                binding.textInputLayoutOtherReason.show()
                val model = fragment.viewModel
                model.onSuccess(RejectUserAction.OtherReasonChanged(binding.textInputEditTextOtherReason.text))
                binding.textInputEditTextOtherReason.addTextChangedListener { editable ->
                    val model = fragment.viewModel
                    model.onSuccess(RejectUserAction.OtherReasonChanged(editable))
                }
            } else {
                binding.textInputLayoutOtherReason.hide()
                fragment.viewModel.onSuccess(RejectUserAction.OtherReasonChanged(""))
            }

            binding.textViewReasonError.hide()
        }

        val reasonError = uiState.reasonError
        // A non-blank error goes onto the free-text field when it is visible, and to the separate
        // error label otherwise.
        if (reasonError.isNullOrBlank().not()) {
            if (binding.textInputLayoutOtherReason.isVisible) {
                binding.textInputLayoutOtherReason.error = reasonError
                binding.textViewReasonError.hide()
            } else {
                binding.textViewReasonError.show()
            }
        } else {
            binding.textInputLayoutOtherReason.error = null
            binding.textViewReasonError.hide()
        }

        binding.progressButton.setOnClickListener {
            fragment.viewModel.onSuccess(RejectUserAction.Submit())
        }
    }

}
