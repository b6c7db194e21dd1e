package payment.settings

import app.deeplink.showSimpleDialog
import com.dralerex.wellemex.ui.settings.payment.PaymentSettingsActivity

/**
 * Shows the message of every ShowError event in a simple dialog over this screen.
 */
class PaymentEventObserver(val activity: PaymentSettingsActivity) : Function1<PaymentSettingsEvent, Unit> {
    override fun invoke(event: PaymentSettingsEvent) {
        when (event) {
            is PaymentSettingsEvent.ShowError -> {
                showSimpleDialog(activity, activity.viewModel, event.message)
            }
        }
    }
}
