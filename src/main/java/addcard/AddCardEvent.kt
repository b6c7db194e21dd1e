/*
 * One-shot outcomes of saving a card: either the saved card model, or an error message to show.
 */
package addcard

import app.wellemex.common.MessageUiState

import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardItemModel

sealed class AddCardEvent {
    class CardSaved(val card: RegisteredCardItemModel) : AddCardEvent()
    class ShowError(val dialog: MessageUiState) : AddCardEvent()
}
