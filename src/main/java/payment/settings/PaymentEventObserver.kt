/*
 * Turns payment settings UI events into screen feedback. Only ShowError is handled: it shows a
 * dialog with the event's message and the activity's view model.
 */
package payment.settings

import app.deeplink.showDialog
import settings.PaymentSettingsUiEvent
import com.dralerex.wellemex.ui.settings.payment.PaymentSettingsActivity

class PaymentEventObserver(val activity: PaymentSettingsActivity) : Function1<PaymentSettingsUiEvent, Unit> {
    override fun invoke(event: PaymentSettingsUiEvent) {
        when (event) {
            is PaymentSettingsUiEvent.ShowError -> {
                activity.showDialog(activity.viewModel, event.message)
            }
        }
    }
}
