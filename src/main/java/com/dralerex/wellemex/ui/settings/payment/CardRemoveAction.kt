/*
 * A no-argument callable that, when invoked, sends a CardRemoveEvent for its card to the
 * activity's view model.
 */
package com.dralerex.wellemex.ui.settings.payment

import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardItemModel

class CardRemoveAction(
    private val activity: PaymentSettingsActivity,
    private val card: RegisteredCardItemModel
) : () -> Unit {

    override fun invoke() {
        activity.viewModel.onSuccess(PaymentSettingsEvent.CardRemoveEvent(card))
    }
}
