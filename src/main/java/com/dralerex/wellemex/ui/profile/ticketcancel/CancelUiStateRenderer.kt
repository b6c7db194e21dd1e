/*
 * Renders each TicketCancelUiState into the cancel-ticket fragment's views and sends user input
 * back to fragment.viewModel as CancelAction values. The fragment calls it as a plain function
 * once per state. Each call re-decides visibility for the refund-policy block, the reason options,
 * the error text, the confirm button and the fee text, and reattaches click listeners. The error
 * placement depends on whether the free-text reason field is already visible from an earlier
 * selection.
 */
package com.dralerex.wellemex.ui.profile.ticketcancel

import androidx.core.view.isVisible
import com.dralerex.wellemex.R
import app.binding.TicketCancelBinding
import app.deeplink.bindFragmentState
import extensions.hide
import extensions.show
import app.ticketcancel.CancelTicketFragment
import app.ticketcancel.TicketCancelUiState
import util.formatDecimal
import ui.decor.RadioOptionsBinder

class CancelUiStateRenderer(
    private val fragment: CancelTicketFragment
) : (TicketCancelUiState) -> Unit {

    override fun invoke(uiState: TicketCancelUiState) {
        // The cast throws ClassCastException if the fragment's binding is not a
        // TicketCancelBinding.
        val binding = fragment.binding as TicketCancelBinding
        fragment.bindFragmentState(
            viewModel = fragment.viewModel,
            uiState = uiState,
            layout = binding.stateLayout,
            button = binding.progressButton
        )
        val ticketCancelModel = uiState.ticketCancelModel

        // A null model gives fee null, and null != 0.0 is true, but both blank checks fail, so the
        // block stays hidden. With fee 12.5, a blank name and description "x", the block shows
        // with only the description line.
        val showRefundPolicy = ticketCancelModel?.fee != 0.0 &&
                (ticketCancelModel?.refundPolicyName?.isNotBlank() == true ||
                        ticketCancelModel?.refundPolicyDesc?.isNotBlank() == true)

        if (showRefundPolicy) {
            binding.linearLayoutRefundPolicyContainer.show()
            binding.textViewRefundPolicyTitle.text = ticketCancelModel?.refundPolicyName
            binding.textViewRefundPolicyDesc.text = ticketCancelModel?.refundPolicyDesc
            // Assigning the listener replaces the one from the previous render, so repeated states
            // do not stack callbacks.
            binding.buttonRefundPolicy.setOnClickListener {
                fragment.viewModel.onSuccess(CancelAction.RefundPolicy)
            }

            if (ticketCancelModel?.refundPolicyName?.isNotBlank() == true) {
                binding.textViewRefundPolicyTitle.show()
            } else {
                binding.textViewRefundPolicyTitle.hide()
            }

            if (ticketCancelModel?.refundPolicyDesc?.isNotBlank() == true) {
                binding.textViewRefundPolicyDesc.show()
            } else {
                binding.textViewRefundPolicyDesc.hide()
            }
        } else {
            binding.linearLayoutRefundPolicyContainer.hide()
        }

        if (ticketCancelModel?.cancellable == true) {
            binding.linearLayoutCancelReasonsContainer.show()
            // The labels are the reasons with the localized "other" label added last, so null
            // reasons still give one option. Any option whose text equals that label opens the
            // free-text field.
            RadioOptionsBinder.populateOptions(
                binding = binding.layoutRadioButtonContainer,
                labels = ArrayList(uiState.cancelReasons.orEmpty() +
                        fragment.getString(R.string.other))
            ) { selectedOption ->
                if (selectedOption == fragment.getString(R.string.other)) {
                    binding.textInputLayoutOtherReason.show()
                    // The text already in the field is sent at once, so reselecting "other" keeps
                    // earlier typing as the reason before the listener reports each later change.
                    fragment.viewModel.onSuccess(
                        CancelAction.ReasonSelected(text = binding.editTextOtherReason.text)
                    )
                    binding.editTextOtherReason.setOnTextChangedListener { text ->
                        fragment.viewModel.onSuccess(
                            CancelAction.ReasonSelected(text = text)
                        )
                    }
                } else {
                    binding.textInputLayoutOtherReason.hide()
                    fragment.viewModel.onSuccess(
                        CancelAction.ReasonSelected(text = selectedOption)
                    )
                }
                // Any selection hides the standalone error, and the ReasonSelected handler also
                // clears reasonError in the state.
                binding.textViewReasonError.hide()
            }
        } else {
            binding.linearLayoutCancelReasonsContainer.hide()
        }

        if (uiState.reasonError?.isNotBlank() == true) {
            // When the free-text field is showing, the error goes on that field and the standalone
            // text stays hidden; otherwise the standalone text view is shown.
            if (binding.textInputLayoutOtherReason.isVisible) {
                binding.textInputLayoutOtherReason.error = uiState.reasonError
                binding.textViewReasonError.hide()
            } else {
                binding.textViewReasonError.show()
            }
        } else {
            binding.textInputLayoutOtherReason.error = null
            binding.textViewReasonError.hide()
        }

        // The confirm button shows only when cancellable is true, so a null model shows the
        // not-cancellable text.
        if (ticketCancelModel?.cancellable == true) {
            binding.progressButton.show()
            binding.textViewNotCancellable.hide()
            binding.progressButton.setOnClickListener {
                fragment.viewModel.onSuccess(CancelAction.ConfirmCancel)
            }
        } else {
            binding.progressButton.hide()
            binding.textViewNotCancellable.show()
        }

        // Refund percentage applied to the fee
        binding.textViewFee.text = if (ticketCancelModel?.fee != 0.0 &&
            (ticketCancelModel?.refundPercent ?: 0) > 0
        ) {
            // Example: refundPercent 25 and fee 80.0 give 25 / 100.0 * 80.0 = 20.0, passed to
            // formatDecimal with 2. A fee of 0.0, or a refundPercent that is null or 0, gives "0".
            if (ticketCancelModel?.fee != 0.0 && (ticketCancelModel?.refundPercent ?: 0) > 0)
                formatDecimal(
                    2,
                    (ticketCancelModel?.refundPercent ?: 0) / 100.0 * (ticketCancelModel?.fee
                        ?: 0.0)
                )
            else "-"
        } else "0"
    }
}
