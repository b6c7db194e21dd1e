/*
 * Holds the add-card form's latest text and error state and turns the fragment's events into
 * updates. Each text-change event stores its text in one of three public fields and clears the
 * matching error in mutableState, which the fragment reads through the state LiveData.
 * SaveCardClicked launches saveCard, and one-shot events go out through mutableEvents, which is
 * exposed as events.
 */
package com.dralerex.wellemex.ui.settings.payment.addcard

import addcard.AddCardEvent
import addcard.AddCardUiState
import addcard.saveCard
import androidx.lifecycle.asLiveData
import app.wellemex.common.Kind
import app.wellemex.common.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import payment.settings.AddCardRepository
import app.api.ResourceStrings
import app.ui2.StateViewModel

class AddCardViewModel(
    val repo: AddCardRepository,
    val stringProvider: ResourceStrings,
) : StateViewModel() {
  val mutableState = MutableStateFlow(AddCardUiState())
  val state = mutableState.asLiveData()

  val mutableEvents = SingleLiveEvent<AddCardEvent>()
  val events: SingleLiveEvent<AddCardEvent> = mutableEvents

  override fun onSuccess(event: Kind) {
    when (event) {
      is AddCardEvents.CardNumberChanged -> {
        // This branch stores text in cardHolderName and clears the holder-name error. The next two
        // branches pair CvcChanged with expiryDate and ExpiryChanged with cardNumber in the same
        // way.
        cardHolderName = event.text?.toString()
        // The error is read from the state LiveData, which has a value only once it has been
        // observed. Until then errorText is null and nothing is cleared.
        val errorText = state.value?.errorCardHolderName
        if (!errorText.isNullOrBlank()) {
          // Nulls only this one error field and keeps the rest of the state.
          mutableState.update { it.copy(errorCardHolderName = null) }
        }
      }
      is AddCardEvents.CvcChanged -> {
        expiryDate = event.text?.toString()
        val errorText = state.value?.errorCardExpireDate
        if (!errorText.isNullOrBlank()) {
          mutableState.update { it.copy(errorCardExpireDate = null) }
        }
      }
      is AddCardEvents.ExpiryChanged -> {
        cardNumber = event.text?.toString()
        val errorText = state.value?.errorCardNumber
        if (!errorText.isNullOrBlank()) {
          mutableState.update { it.copy(errorCardNumber = null) }
        }
      }
      // Every SaveCardClicked event starts its own saveCard run with this view model.
      AddCardEvents.SaveCardClicked -> launch { saveCard() }
    }
  }

  override fun onError(e: Exception) {
  }

  /**
   * Latest text of each field. Each stays null until its change event arrives, and is null again
   * whenever the event text is null.
   */
  var cardNumber: String? = null
  var expiryDate: String? = null
  var cardHolderName: String? = null
}
