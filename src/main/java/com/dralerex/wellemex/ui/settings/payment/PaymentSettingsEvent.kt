/*
 * The two card actions that the view model's onSuccess dispatches on: removing a card and making
 * it the default.
 */
package com.dralerex.wellemex.ui.settings.payment

import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardItemModel
import app.wellemex.common.Kind

abstract class PaymentSettingsEvent : Kind(null) {

    class CardSetDefaultEvent(val card: RegisteredCardItemModel) : PaymentSettingsEvent()

    class CardRemoveEvent(val card: RegisteredCardItemModel) : PaymentSettingsEvent()
}
