/*
 * Runs as a suspend function that holds the view model's mutex while it reads the current cards
 * and replaces them.
 */
package settings

import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardItemModel
import com.dralerex.wellemex.ui.settings.payment.PaymentSettingsViewModel
import kotlinx.coroutines.sync.withLock
import payment.settings.PaymentSettingsItemUiState

/**
 * Adds a card saved on the add-card sheet to the end of the listed cards, unless a card with the
 * same token is already listed.
 */
class FreeFragmentComponent(
    private val viewModel: PaymentSettingsViewModel,
    private val card: RegisteredCardItemModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // The same lock as deletions, so the list copy below already reflects them.
        viewModel.mutex.withLock {
            // Cards match on cardToken alone, so adding the same card again does not create a
            // second row.
            if (viewModel.cards.none { it.card.cardToken == card.cardToken }) {
                // A new list is built and passed to setCards; the current list is not changed in
                // place.
                viewModel.setCards(viewModel.cards + PaymentSettingsItemUiState(card, false))
            }
        }
    }
}
