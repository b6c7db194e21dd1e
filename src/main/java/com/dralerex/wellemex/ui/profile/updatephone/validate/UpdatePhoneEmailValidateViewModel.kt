/*
 * Holds the validation screen's state in a state flow, exposed as LiveData for the renderer, and
 * turns incoming actions into state changes or suspending calls. An input change recomputes
 * whether sending is allowed. Save launches save and ValidateAction launches retry. Countdown
 * updates switch between the counter text with the send button and a timeout text with the retry
 * button.
 */
package com.dralerex.wellemex.ui.profile.updatephone.validate

import androidx.lifecycle.asLiveData
import app.ui2.StateViewModel
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.updatephone.input.UpdatePhoneEmailType
import app.wellemex.common.Kind
import app.wellemex.common.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.api.ResourceStrings
import app.updatephone.repo.UpdatePhoneEmailRepo
import app.updatephone.validate.ValidateEvent
import app.updatephone.validate.retry
import app.updatephone.validate.save
import app.updatephone.validate.UpdatePhoneEmailValidateUiState
import java.text.SimpleDateFormat
import java.util.Locale

class UpdatePhoneEmailValidateViewModel(
    val repository: UpdatePhoneEmailRepo,
    val stringProvider: ResourceStrings,
    ) : StateViewModel() {

    /**
     * Should be set before input arrives; while it is null, neither length minimum applies, so any
     * non-blank text enables sending.
     */
    var type: UpdatePhoneEmailType? = null
    var input: CharSequence? = null

    val uiStateFlow = MutableStateFlow(UpdatePhoneEmailValidateUiState())
    val uiStateLiveData = uiStateFlow.asLiveData()

    private val mutableEvents = SingleLiveEvent<ValidateEvent>()
    val events = mutableEvents

    private val timeFormat = SimpleDateFormat("m:ss", Locale.forLanguageTag("tr"))

    fun updateResendCountdown(remainingSeconds: Int) {
        // Zero or a negative count means the wait is over, which switches to the timeout text and
        // the retry button.
        if (remainingSeconds > 0) {
            // Seconds are multiplied by 1000 because the formatter reads a number as milliseconds;
            // for example, 75 becomes 75000.
            val leftSeconds = timeFormat.format(remainingSeconds * 1000)
            val str = stringProvider.getFormattedString(R.string.sms_seconds_info, leftSeconds)
            uiStateFlow.update { it.copy(counterText = str, showSendButton = true, showRetryButton = false) }
        } else {
            uiStateFlow.update {
                it.copy(
                    counterText = stringProvider.getStringResource(R.string.sms_time_out),
                    showSendButton = false,
                    showRetryButton = true
                )
            }
        }
    }

    override fun onSuccess(action: Kind) {
        when(action) {
            is ValidateActions.InputChanged -> {
                input = action.text
                // For example, four characters keep sending disabled for PHONE but enable it for
                // EMAIL, and null input always counts as invalid.
                launch {
                    // Phone input needs at least 5 characters, email input at least 4
                    val validated = input?.let {
                        !it.isNullOrBlank()
                                && !(type == UpdatePhoneEmailType.PHONE && it.length < 5)
                                && !(type == UpdatePhoneEmailType.EMAIL && it.length < 4)
                    } ?: false

                    if (validated) {
                        uiStateFlow.update { it.copy(enableSendButton = true) }
                    } else {
                        uiStateFlow.update { it.copy(enableSendButton = false) }
                    }
                }
            }
            is ValidateActions.Save -> {
                launch{
                    save()
                }
            }
            is ValidateActions.ValidateAction -> {
                launch {
                    retry()
                }
            }
        }
    }

    override fun onError(exception: Exception) {

    }
}
