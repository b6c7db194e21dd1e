/*
 * Holds the reject screen's state: the reject model, the list of reasons and a reason error, plus
 * the progress and message fields that EventRecord requires.
 */
package app.model

import app.wellemex.common.EventRecord
import app.wellemex.common.MessageUiState

data class ProfileEventRejectUserUiState(
    val rejectModel: ProfileEventRejectModel? = null,
    val rejectReasons: List<String>? = null,
    val reasonError: String? = null,
    override val progress: Int = 0,
    override val errorMessage: MessageUiState? = null,
    override val emptyMessage: MessageUiState? = null

) : EventRecord {

    /**
     * Each accessor returns the matching overridden property as it is.
     */
    fun progressValue(): Int {
        return progress
    }

    fun errorState(): MessageUiState? {
        return errorMessage
    }

    fun emptyState(): MessageUiState? {
        return emptyMessage
    }
}
