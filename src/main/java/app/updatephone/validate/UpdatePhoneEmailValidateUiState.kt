/*
 * Holds the validation screen's display state and exposes it as an EventRecord whose error and
 * empty messages are always null.
 */
package app.updatephone.validate

import com.dralerex.wellemex.ui.profile.updatephone.input.UpdatePhoneEmailType
import app.wellemex.common.EventRecord
import app.wellemex.common.MessageUiState

data class UpdatePhoneEmailValidateUiState(
    val type: UpdatePhoneEmailType? = null,
    val welcomeText: String? = null,
    val counterText: String? = null,
    val enableSendButton: Boolean = false,
    val showSendButton: Boolean = true,
    val showRetryButton: Boolean = false,
    override val progress: Int = 0
) : EventRecord {
    override val errorMessage: MessageUiState? get() = null
    fun progressValue(): Int = progress
    override val emptyMessage: MessageUiState? get() = null

    // Progress is hashed and printed through its helpers; 0 means no progress.
    override fun hashCode(): Int {
        // Each field is added and then multiplied by 31. With all defaults, only showSendButton
        // contributes: (0+1)*31 = 31, then 31*31 = 961, plus progress 0 gives 961.
        var result = (type?.hashCode() ?: 0) * 31
        result = (result + (welcomeText?.hashCode() ?: 0)) * 31
        result = (result + (counterText?.hashCode() ?: 0)) * 31
        result = (result + if (enableSendButton) 1 else 0) * 31
        result = (result + if (showSendButton) 1 else 0) * 31
        result = (result + if (showRetryButton) 1 else 0) * 31
        return result + progress
    }

    /**
     * Same layout as a data class toString: the class name, then each field as name=value in
     * declaration order.
     */
    override fun toString(): String {
        return "UpdatePhoneEmailValidateUiState(type=" + type + ", welcomeText=" + welcomeText +
                ", counterText=" + counterText + ", enableSendButton=" + enableSendButton +
                ", showSendButton=" + showSendButton + ", showRetryButton=" + showRetryButton +
                ", progress=" + progress + ")"
    }
}
