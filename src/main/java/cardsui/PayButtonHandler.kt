/*
 * Handles the pay button. On a click it needs the policy checkbox ticked, or it shows a warning
 * instead. It then takes the first checked card from the adapter and starts a payment coroutine in
 * the view model's scope. The card's used3d flag picks which continuation runs.
 */
package cardsui

import app.binding.RegisteredCardsBinding
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.payment.cards.PaymentRegisteredCardRequestModel
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardsFragment
import app.base.Registered3DPaymentContinuation
import app.base.RegisteredCardPaymentContinuation
import app.dialog.DialogHelper
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class PayButtonHandler(private val checkBox: RegisteredCardsBinding, private val fragment: RegisteredCardsFragment, private val adapter: RegisteredCardsAdapter): (Boolean) -> Unit {
    override fun invoke(isClicked: Boolean) {
        if (isClicked) {
            if (checkBox.checkBox.isChecked) {
                // If no card is checked, nothing happens and no dialog appears.
                adapter.items.firstOrNull { elem -> elem.isChecked }?.let {
                    // Both branches build the same request and differ only in which continuation
                    // they launch.
                    if (!it.used3d) {
                        val viewModel = fragment.viewModel
                        val request = PaymentRegisteredCardRequestModel(it, fragment.mMasaId)
                        // The coroutine belongs to viewModelScope, so it is cancelled when the
                        // view model is cleared, not when the fragment view goes away.
                        viewModel.viewModelScope.launch { Registered3DPaymentContinuation(viewModel, request).invokeSuspend() }
                    } else {
                        val viewModel = fragment.viewModel
                        val request = PaymentRegisteredCardRequestModel(it, fragment.mMasaId)
                        viewModel.viewModelScope.launch { RegisteredCardPaymentContinuation(viewModel, request).invokeSuspend() }
                    }
                }
            } else {
                // Shown when the checkbox is unticked, and no payment starts.
                DialogHelper.showSimpleErrorDialog(fragment.requireContext(), fragment.getString(R.string.accept_payment_policy), fragment.getString(R.string.warning))
            }
        }
    }
}
