/*
 * Draws each new payment settings state on the screen. The state is bound to the screen's state
 * view through the view model. The card list is then submitted to the recycler view, and a null
 * list counts as empty, which clears every row.
 */
package payment.settings

import androidx.recyclerview.widget.RecyclerView
import app.binding.PaymentSettingsBinding
import app.deeplink.ViewUtils
import app.deeplink.bindViewState
import com.dralerex.wellemex.ui.settings.payment.PaymentSettingsActivity

class PaymentStateObserver(val activity: PaymentSettingsActivity) : Function1<PaymentSettingsUiState, Unit> {
    override fun invoke(uiState: PaymentSettingsUiState) {
        val model = activity.viewModel
        activity.bindViewState(model, uiState, (activity.binding as PaymentSettingsBinding).stateView)
        val recyclerView: RecyclerView = (activity.binding as PaymentSettingsBinding).recyclerView
        ViewUtils.submitList(recyclerView, uiState.items ?: emptyList())
    }
}
