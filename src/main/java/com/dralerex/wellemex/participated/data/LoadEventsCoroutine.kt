/*
 * Turns the already loaded event list of PartipicatedEventsViewModel into the state its screen
 * collects. invoke does no loading of its own, so it shows whatever eventList holds at the moment
 * of the call.
 */
package com.dralerex.wellemex.participated.data

import app.wellemex.common.MessageUiState
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.participated.PartipicatedEventsViewModel
import kotlinx.coroutines.flow.update
import participated.data.ParticipatedEventItemUiState
import participated.data.PartipicatedEventUiState

/**
 * Publishes the view model's event list as the screen state: one row per attended event, or the
 * empty message when there is none. Progress and any error are cleared.
 */
class LoadEventsCoroutine(private val viewModel: PartipicatedEventsViewModel) {

    suspend operator fun invoke() {
        val items = viewModel.eventList.map(::ParticipatedEventItemUiState)
        // The lambda ignores the previous state and builds a new one, so any field not passed here
        // falls back to its default.
        viewModel._state.update {
            if (items.isEmpty()) {
                PartipicatedEventUiState(
                    progress = 0,
                    emptyMessage = MessageUiState(
                        message = viewModel.stringProvider.getStringResource(R.string.empty_participated_message)
                    )
                )
            } else {
                PartipicatedEventUiState(progress = 0, items = items)
            }
        }
    }
}
