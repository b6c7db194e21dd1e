/*
 * Deletes a registered card through the owning view model's repository and mirrors the outcome in
 * its state. It flags the card with setCardSelected before the request, then holds the view
 * model's mutex while the network call and the list update run. On success the card is dropped
 * from the list by token; on error the flag is cleared and an error event is emitted.
 */
package payment.settings

import app.wellemex.common.MessageUiState
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardItemModel
import com.dralerex.wellemex.ui.settings.payment.PaymentSettingsViewModel
import kotlinx.coroutines.sync.withLock
import app.api.NetworkResult
import settings.PaymentSettingsUiEvent

class DeleteCardAction(
    private val ownerViewModel: PaymentSettingsViewModel,
    private val deletedCard: RegisteredCardItemModel,
) : suspend () -> Unit {
    override suspend fun invoke(): Unit = ownerViewModel.run {
        setCardSelected(deletedCard,true)

        // The lock spans both the request and the list rewrite, so other holders of the same mutex
        // cannot change the card list in between.
        mutex.withLock {
            when (val result = repository.deleteCard(deletedCard)) {
                NetworkResult.EmptyResult -> Unit
                is NetworkResult.SuccessResult -> {
                    // Cards are matched by cardToken, and only the first match is removed.
                    val cardIndex = cards.indexOfFirst {
                        deletedCard.cardToken == it.card.cardToken
                    }

                    // The list is edited as a new copy and handed to setCards rather than mutated
                    // in place.
                    val mutatedCards = ArrayList(cards)

                    mutatedCards.removeAt(cardIndex)

                    setCards(mutatedCards)
                }
                is NetworkResult.ErrorResult -> {
                    // This undoes the flag set before the request, because the card stays in the
                    // list.
                    setCardSelected(deletedCard,false)

                    // When errorResponse or its title or detail is null, string resources stand
                    // in.
                    mutableEvents.update(
                        PaymentSettingsUiEvent.ShowError(
                            MessageUiState(
                                result.errorResponse?.title ?: stringProvider.getStringResource(R.string.error_occurred),
                                result.errorResponse?.detail ?: stringProvider.getStringResource(R.string.error_dialog_content),
                                null,
                            )
                        )
                    )
                }
                else -> Unit
            }
        }
    }
}
