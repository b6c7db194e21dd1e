/*
 * Reacts to payment results. An EmptyResult arms the shared flag, and a success shows the
 * payment-success dialog with a ClickActionListener built from the fragment and 14. An error shows
 * its message only if the flag was armed earlier; other states are ignored.
 */
package cardsui

import app.api.NetworkResult
import app.dialog.DialogHelper
import app.ui.actions.ClickActionListener
import com.dralerex.wellemex.ui.masa.payment.cards.CreditCardFragment
import kotlin.jvm.internal.Ref

class PaymentStateHandler(private val flag: Ref.BooleanRef, private val fragment: CreditCardFragment):
    (NetworkResult<*>) -> Unit {
    override fun invoke(state: NetworkResult<*>) {
        when (state) {
            is NetworkResult.EmptyResult -> {
                // Nothing in this class clears the flag, so once it is set, every later error is
                // shown.
                flag.element = true
            }

            is NetworkResult.SuccessResult -> {
                // Closing the payment screen happens only from the success dialog's button.
                DialogHelper.showPaymentSuccessDialog(fragment.requireContext(), ClickActionListener(fragment, 14))
            }

            is NetworkResult.ErrorResult -> {
                if (flag.element)
                    DialogHelper.showSimpleErrorDialog(fragment.requireContext(), state.errorResponse.message)
            }

            else -> {}
        }
    }
}
