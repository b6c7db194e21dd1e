package addcard

import app.dialog.showSimpleErrorDialog

import com.dralerex.wellemex.ui.settings.payment.PaymentSettingsActivity
import com.dralerex.wellemex.ui.settings.payment.PaymentSettingsEvent

/**
 * Handles navigation and error side-effects emitted by [AddCardViewModel].
 */
class NavigationEventHandler(
    val fragment: AddCardFragment,
) : (AddCardEvent) -> Unit {

    override fun invoke(event: AddCardEvent) {
        when (event) {
            is AddCardEvent.CardSaved -> {
                (fragment.activity as? PaymentSettingsActivity)?.viewModel?.onEvent(
                    PaymentSettingsEvent.CardSetDefaultEvent(event.card),
                )
                fragment.dismiss()
            }
            is AddCardEvent.ShowError -> fragment.requireContext().showSimpleErrorDialog(
                event.dialog.message,
            )
        }
    }
}
