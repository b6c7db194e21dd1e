package cardsui

import app.binding.CheckBoxBinding
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.payment.cards.PaymentRegisteredCardRequestModel
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardsFragment
import app.base.Registered3DPaymentContinuation
import app.base.RegisteredCardPaymentContinuation
import app.dialog.showSimpleErrorDialog
import kotlin.jvm.internal.e0_2
import kotlin.jvm.internal.j_2

class PayButtonHandler(private val checkBox: CheckBoxBinding, private val fragment: RegisteredCardsFragment, private val adapter: RegisteredCardsAdapter): (Boolean) -> Unit {
    override fun invoke(isClicked: Boolean) {
        // A false argument does nothing.
        if (isClicked) {
            // The policy checkbox must be ticked before any request is sent; otherwise a warning
            // dialog is shown.
            if (checkBox.checkBox.isChecked) {
                // Only the first checked card is used; if none is checked, nothing happens and no
                // message appears.
                adapter.items.firstOrNull { elem -> elem.isChecked }?.let {
                    // Both branches build the same request from the card and mMasaId; used3d only
                    // picks the continuation.
                    if (!it.used3d) {
                        val viewModel = fragment.viewModel
                        val request = PaymentRegisteredCardRequestModel(it, fragment.mMasaId)
                        j_2.g0(e0_2.m(viewModel), null, Registered3DPaymentContinuation(viewModel, request, null), 3)
                    } else {
                        val viewModel = fragment.viewModel
                        val request = PaymentRegisteredCardRequestModel(it, fragment.mMasaId)
                        j_2.g0(e0_2.m(viewModel), null, RegisteredCardPaymentContinuation(viewModel, request, null), 3)
                    }
                }
            } else {
                fragment.requireContext().showSimpleErrorDialog(fragment.getString(R.string.accept_payment_policy), fragment.getString(R.string.warning))
            }
        }
    }
}
