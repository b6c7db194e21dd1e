/*
 * A sealed hierarchy with two cases, so a when over an event is exhaustive. ShowMessage carries a
 * MessageUiState and Submitted carries a ProfileEventRejectResult.
 */
package app.model

import app.wellemex.common.MessageUiState

/**
 * One-off results of the decline sheet: a message to show, or the finished decline with the
 * masa's new counts for the screen that opened the sheet.
 */
sealed class ProfileEventRejectUserEvent {
    class ShowMessage(val message: MessageUiState) : ProfileEventRejectUserEvent()

    class Submitted(val result: ProfileEventRejectResult) : ProfileEventRejectUserEvent()
}
