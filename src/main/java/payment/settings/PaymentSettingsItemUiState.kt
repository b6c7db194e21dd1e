/*
 * Holds one card row's card and whether its deletion is still running.
 */
package payment.settings

import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardItemModel

data class PaymentSettingsItemUiState(
    val card: RegisteredCardItemModel,
    val inProgressDelete: Boolean
)
