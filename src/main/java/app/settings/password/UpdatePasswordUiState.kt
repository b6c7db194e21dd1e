/*
 * Holds per-field password errors and a progress value, which default to null and 0. Its
 * EventRecord overrides errorMessage and emptyMessage always return null.
 */
package app.settings.password

import app.wellemex.common.EventRecord
import app.wellemex.common.MessageUiState

data class UpdatePasswordUiState(
    val oldPasswordError: String? = null,
    val newPasswordError: String? = null,
    val newPasswordRepeatError: String? = null,
    override val progress: Int = 0,
) : EventRecord {
    override val errorMessage: MessageUiState?
        get() = null

    override val emptyMessage: MessageUiState?
        get() = null
}
