/*
 * Keeps the payment settings screen state in a StateFlow, exposed as LiveData, and keeps one-off
 * events in a separate single-fire stream. setCards installs a loaded list, setCardSelected swaps
 * one row to show loading, and onError replaces everything with a retry dialog. onSuccess turns
 * card events and that retry back into launched actions.
 */
package com.dralerex.wellemex.ui.settings.payment

import androidx.lifecycle.asLiveData
import app.api.ResourceStrings
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardItemModel
import app.wellemex.common.Kind
import app.wellemex.common.MessageUiState
import app.wellemex.common.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import payment.settings.AddCardRepository
import payment.settings.DeleteCardAction
import settings.FreeFragmentComponent
import payment.settings.PaymentSettingsItemUiState
import settings.PaymentSettingsUiEvent
import payment.settings.PaymentSettingsUiState
import payment.settings.RequestCardsAction
import app.ui2.StateViewModel

class PaymentSettingsViewModel(
    val repository: AddCardRepository,
    val stringProvider: ResourceStrings
) : StateViewModel() {

    val stateFlow = MutableStateFlow(PaymentSettingsUiState())
    val uiState = stateFlow.asLiveData()

    val mutableEvents = SingleLiveEvent<PaymentSettingsUiEvent>()
    val events: SingleLiveEvent<PaymentSettingsUiEvent> = mutableEvents

    val mutex = Mutex()

    /**
     * Reads the current state's items, or an empty list when they are null.
     */
    val cards: List<PaymentSettingsItemUiState>
        get() = stateFlow.value.items ?: emptyList()

    /**
     * Both branches build a fresh state rather than copying, so an earlier error or empty message
     * is not carried over; only an empty list gets the no-saved-card message.
     */
    fun setCards(list: List<PaymentSettingsItemUiState>) {
        if (list.isNotEmpty()) {
            stateFlow.update {
                PaymentSettingsUiState(items = list)
            }
        } else {
            stateFlow.update {
                PaymentSettingsUiState(
                    emptyMessage = MessageUiState(
                        title = "",
                        message = stringProvider.getStringResource(R.string.no_saved_card)
                    ),
                    items = list
                )
            }
        }
    }

    fun setCardSelected(card: RegisteredCardItemModel, isLoading: Boolean) {
        // Rows match on cardToken. With no match, indexOfFirst returns -1 and the assignment below
        // throws IndexOutOfBoundsException.
        val index = cards.indexOfFirst { card.cardToken == it.card.cardToken }
        val list = ArrayList(cards)
        list[index] = PaymentSettingsItemUiState(card, isLoading)
        stateFlow.update { it.copy(items = list) }
    }

    override fun onError(t: Exception) {
        // A fresh state is built, so the card items fall back to the state's defaults while the
        // error dialog shows.
        stateFlow.update {
            // The retry action carries the label of the dialog button
            val retry = Kind.KindFirst
            retry.value = stringProvider.getStringResource(R.string.try_again)
            PaymentSettingsUiState(
                errorMessage = MessageUiState(
                    title = stringProvider.getStringResource(R.string.error_occurred),
                    message = stringProvider.getStringResource(R.string.error_dialog_content),
                    primaryAction = retry
                )
            )
        }
    }

    /**
     * Remove and set-default events each launch their action with the event's card. KindFirst,
     * which onError sets as the dialog's retry action, reloads the cards. Any other input is
     * ignored.
     */
    override fun onSuccess(input: Kind) {
        if (input is PaymentSettingsEvent) {
            when (input) {
                is PaymentSettingsEvent.CardRemoveEvent -> {
                    launch(DeleteCardAction(this, input.card))
                }
                is PaymentSettingsEvent.CardSetDefaultEvent -> {
                    launch(FreeFragmentComponent(this, input.card))
                }
            }
        } else if (input is Kind.KindFirst) {
            launch(RequestCardsAction(this))
        }
    }

}
