/*
 * Defines the closed set of one-off profile screen events: navigating to a message destination,
 * launching an Intent, showing a titled message, and dismissal.
 */
package com.dralerex.wellemex.ui.profile.display

import android.content.Intent
import app.wellemex.common.MessageUiState
import events.BaseEvent

sealed class ProfileDisplayEvent : BaseEvent() {
    class NavigateTo(val destination: MessageUiState) : ProfileDisplayEvent()

    data class LaunchIntent(val intent: Intent) : ProfileDisplayEvent()

    class ShowMessage(
        val title: String,
        val message: String
    ) : ProfileDisplayEvent()

    object Dismissed : ProfileDisplayEvent()
}
