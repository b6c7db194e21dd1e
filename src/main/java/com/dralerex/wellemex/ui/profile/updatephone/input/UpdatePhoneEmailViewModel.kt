/*
 * Holds the state of a screen that asks for a new phone number or email. setupInput must run
 * first: it stores the type, builds the question label and, for phone, loads countries into
 * StateCollector. Input actions then arrive through onSuccess. Change actions store the text and
 * clear that field's error, and a submit either hands a phone to savePhone or validates and sends
 * the email. Screen state flows out through stateFlow, and one-shot UpdatePhoneEmailAction
 * commands go through eventChannel.
 */
package com.dralerex.wellemex.ui.profile.updatephone.input

import android.util.Patterns
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.api.NetworkResult
import app.api.ResourceStrings
import app.wellemex.common.Kind
import app.wellemex.common.MessageUiState
import app.wellemex.common.SingleLiveEvent
import app.phone.MessageData
import app.ui2.StateViewModel
import app.updatephone.repo.UpdatePhoneEmailRepo
import app.updatephone.repo.getCountries
import app.updatephone.repo.updateEmail
import com.dralerex.wellemex.ui.profile.updatephone.input.savePhone as sendPhone
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.updateaddress.ProfileCountriesResponseModel
import com.dralerex.wellemex.ui.profile.updatephone.UpdatePhoneEmailModelResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdatePhoneEmailViewModel (
    val repo: UpdatePhoneEmailRepo,
    val stringProvider: ResourceStrings
) : StateViewModel() {
    /**
     * Set by setupInput and read on every submit to pick the phone or email path.
     */
    var type: UpdatePhoneEmailType? = null
    var phoneNumber: CharSequence? = null
    /**
     * Filled only by EmailChanged; the email submit validates and sends this, not the submitted
     * value.
     */
    private var email: CharSequence? = null
    /**
     * Every change goes through update with copy, so fields a step does not touch keep their
     * values.
     */
    val stateFlow = MutableStateFlow(MessageData())
    val stateLiveData = stateFlow.asLiveData()
    val eventChannel = SingleLiveEvent<UpdatePhoneEmailAction>()
    val events = eventChannel

    fun setupInput(type: UpdatePhoneEmailType?, phoneNumber: String?, email: String?) {
        this.type = type

        // The label embeds the phone number or email matching the type; a null type gives an empty
        // label.
        val label = when(type) {
            UpdatePhoneEmailType.PHONE -> {
                stringProvider.getFormattedString(R.string.phone_number_question, phoneNumber)
            }
            UpdatePhoneEmailType.EMAIL -> {
                stringProvider.getFormattedString(R.string.email_question, email)
            }
            null -> ""
        }
        stateFlow.update {
            it.copy(label = label, type = type)
        }

        // Only the phone form loads countries; the fetch runs upstream on IO and its results reach
        // StateCollector.
        if (type == UpdatePhoneEmailType.PHONE) {
            viewModelScope.launch {
                repo.getCountries()
                    .flowOn(Dispatchers.IO)
                    .collect(StateCollector(this@UpdatePhoneEmailViewModel))
            }
        }
    }

    override fun onSuccess(action: Kind) {
        if (action is UpdatePhoneEmailInputAction.Submit) {
            // Submit must carry a value; a null here throws.
            val input = action.value!!
            if (type == UpdatePhoneEmailType.PHONE) {
                savePhone(input)
            }
            if (type == UpdatePhoneEmailType.EMAIL) {
                launch {
                    // Blank text, such as only spaces, gets the empty-field message; anything else
                    // must match the platform email pattern.
                    val emailError = when{
                        email.isNullOrBlank() ->
                            stringProvider.getStringResource(R.string.field_can_not_be_empty)
                        !Patterns.EMAIL_ADDRESS.matcher(email ?: "").matches() ->
                            stringProvider.getStringResource(R.string.invalid_e_mail)

                        else -> null
                    }
                    // A validation error is shown on the field and ends the submit before any
                    // request.
                    if (emailError != null && emailError.isBlank().not()) {
                        stateFlow.update {
                            it.copy(emailError = emailError)
                        }
                        return@launch
                    }
                    stateFlow.update {
                        // Clears both field errors while the request runs; progress returns to 0
                        // on success or error.
                        it.copy(progress = 2, emailError = null, phoneError = null)
                    }
                    val emailValue = email?.toString() ?: ""
                    val data = withContext(Dispatchers.IO) {
                        repo.updateEmail(emailValue)
                    }

                    when(data) {
                        is NetworkResult.SuccessResult<*> -> {
                            stateFlow.update {
                                it.copy(progress = 0)
                            }
                            val emailType = type
                            val value = email?.toString() ?: ""
                            // A null timeOut becomes 120, so verification always receives a
                            // number.
                            val timeOut = (data.data as UpdatePhoneEmailModelResponseModel).timeOut
                                ?: 120
                            eventChannel.update(UpdatePhoneEmailAction.OpenVerification(emailType, value, timeOut))
                        }

                        is NetworkResult.ErrorResult -> {
                            stateFlow.update {
                                it.copy(progress = 0)
                            }
                            val errorUiModel = data.errorResponse

                            // Title and detail fall back separately, so a response with a title
                            // but no detail still yields a full dialog.
                            val title = errorUiModel?.title
                                ?: stringProvider.getStringResource(R.string.error_occurred)
                            val detail = errorUiModel?.detail
                                ?: stringProvider.getStringResource(R.string.error_dialog_content)
                            val dialog = MessageUiState(
                                title,
                                detail,
                                null
                            )
                            eventChannel.update(UpdatePhoneEmailAction.ShowErrorDialog(dialog))
                        }

                        else -> {

                        }
                    }
                }
            }
        }

        if (action is UpdatePhoneEmailInputAction.PhoneChanged) {
            phoneNumber = action.value
            launch {
                stateFlow.update {
                    it.copy(phoneError = null)
                }
            }
        }

        if (action is UpdatePhoneEmailInputAction.EmailChanged) {
            email = action.value
            launch {
                stateFlow.update {
                    it.copy(emailError = null)
                }
            }
        }
    }

    /**
     * The sendPhone alias calls the package-level savePhone, so this method does not call itself.
     */
    private fun savePhone(phone: String) {
        launch {
            sendPhone(phone)
        }
    }

    override fun onError(e: Exception) {

    }

    /**
     * Receives country-list results: EmptyResult sets progress to 1, success stores the countries
     * and resets progress, and an error resets progress and tells the screen to hide its content.
     * Other result kinds change nothing.
     */
    class StateCollector(
        private val model: UpdatePhoneEmailViewModel
    ) : FlowCollector<NetworkResult<*>> {
        override suspend fun emit(data: NetworkResult<*>) {
            if (data is NetworkResult.EmptyResult) {
                model.stateFlow.update {
                    it.copy(progress = 1)
                }
                return
            }
            if (data is NetworkResult.SuccessResult<*>) {
                // A success payload of any other type throws ClassCastException.
                val response =
                    data.data as ProfileCountriesResponseModel
                val countries = response.countries
                model.stateFlow.update {
                    it.copy(countries = countries, progress = 0)
                }
                return
            }
            if (data is NetworkResult.ErrorResult) {
                model.stateFlow.update {
                    it.copy(progress = 0)
                }

                model.eventChannel.update(UpdatePhoneEmailAction.HideContent)
            }
        }
    }
}
