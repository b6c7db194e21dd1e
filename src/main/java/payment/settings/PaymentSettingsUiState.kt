/*
 * Holds the card rows, a load progress value and the optional error and empty messages for the
 * payment settings screen.
 */
package payment.settings

import app.wellemex.common.EventRecord
import app.wellemex.common.MessageUiState

data class PaymentSettingsUiState(
    val items: List<PaymentSettingsItemUiState>? = null,
    override val progress: Int = 0,
    override val errorMessage: MessageUiState? = null,
    override val emptyMessage: MessageUiState? = null,
) : EventRecord
