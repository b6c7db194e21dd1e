/*
 * Holds the profile edit screen's field values, per-field error texts, interests, progress and
 * error message in one immutable record. Callers change it by copying.
 */
package app.profile

import app.wellemex.common.EventRecord
import app.wellemex.common.MessageUiState
import com.dralerex.wellemex.ui.profile.update.UserInterest

data class ProfileUpdateUiState(
    val name: String? = null,
    val about: String? = null,
    val thumb: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val address: String? = null,
    val memberType: String? = null,
    val taxOffice: String? = null,
    val taxNumber: String? = null,
    val taxOfficeError: String? = null,
    val taxNumberError: String? = null,
    val nameError: String? = null,
    val aboutError: String? = null,
    val surnameError: String? = null,
    val interests: List<UserInterest>? = null,
    override val progress: Int = 0,
    override val errorMessage: MessageUiState? = null
) : EventRecord {

    /**
     * Another name for errorMessage.
     */
    val messageState: MessageUiState?
        get() = errorMessage

    /**
     * Always null, so this state never carries an empty-state message.
     */
    override val emptyMessage: MessageUiState?
        get() = null

    /**
     * Another name for progress.
     */
    val progressValue: Int
        get() = progress
}
