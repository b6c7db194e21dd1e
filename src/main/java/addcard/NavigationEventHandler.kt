/*
 * Turns add-card events into effects on the fragment. A saved card is passed to the hosting
 * payment-settings activity as a new default card, and the sheet closes. An error shows a simple
 * dialog.
 */
package addcard

import app.dialog.DialogHelper

import com.dralerex.wellemex.ui.settings.payment.PaymentSettingsActivity
import com.dralerex.wellemex.ui.settings.payment.PaymentSettingsEvent
import com.dralerex.wellemex.ui.settings.payment.addcard.AddCardFragment

/**
 * Handles navigation and error side-effects emitted by [AddCardViewModel].
 */
class NavigationEventHandler(
    val fragment: AddCardFragment,
) : (AddCardEvent) -> Unit {

    override fun invoke(event: AddCardEvent) {
        when (event) {
            is AddCardEvent.CardSaved -> {
                (fragment.activity as? PaymentSettingsActivity)?.viewModel?.onSuccess(
                    PaymentSettingsEvent.CardSetDefaultEvent(event.card),
                )
                // The sheet is dismissed even when the host is not that activity, because the safe
                // cast then just yields null.
                fragment.dismiss()
            }
            is AddCardEvent.ShowError -> DialogHelper.showSimpleErrorDialog(
                fragment.requireContext(),
                event.dialog.message,
            )
        }
    }
}
