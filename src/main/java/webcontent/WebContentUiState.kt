/*
 * Holds the loaded page text along with the progress and message fields that EventRecord requires.
 */
package webcontent

import app.wellemex.common.EventRecord
import app.wellemex.common.MessageUiState

data class WebContentUiState(
    val content: String? = null,
    override val progress: Int = 0,
    override val errorMessage: MessageUiState? = null,
    override val emptyMessage: MessageUiState? = null,
) : EventRecord {

    /**
     * True when there is neither a page nor an error; progress and emptyMessage do not affect it.
     */
    val isIdle: Boolean
        get() = content == null && errorMessage == null
}
