package app.settings.password

import app.wellemex.common.EventRecord
import app.wellemex.common.MessageUiState
import app.wellemex.common.ProgressState

data class UpdatePasswordUiState(
    val oldPasswordError: String? = null,
    val newPasswordError: String? = null,
    val newPasswordRepeatError: String? = null,
    override val progress: ProgressState? = null,
) : EventRecord {
    /**
     * This state never carries a side effect; the getter always returns null.
     */
    override val sideEffect: MessageUiState?
        get() = null

    /**
     * The getter always returns null, so no navigation event is ever emitted.
     */
    override val navigationEvent: MessageUiState?
        get() = null
}
