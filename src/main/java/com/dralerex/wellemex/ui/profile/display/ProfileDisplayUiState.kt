/*
 * Holds the profile screen's immutable state, including the progress and messages EventRecord
 * requires, follow progress, attendee and created masa lists, and interests; changes are made by
 * copying.
 */
package com.dralerex.wellemex.ui.profile.display

import com.dralerex.wellemex.R
import app.wellemex.common.EventRecord
import app.wellemex.common.MessageUiState

data class ProfileDisplayUiState(
    val profile: ProfileDisplayResponseModel? = null,
    override val progress: Int = 1,
    override val errorMessage: MessageUiState? = null,
    override val emptyMessage: MessageUiState? = null,
    val inProgressFollowing: Boolean = false,
    val attendees: List<AttendeeUiState>? = null,
    val created: List<AttendeeUiState>? = null,
    val interests: List<String>? = null,
    val isInProgressByTrigger: Boolean = false,
) : EventRecord {
    data class AttendeeUiState(
        val masa: ProfileDisplayResponseModel.Masa
    ) {
        fun getIconRes():Int{
           // Any venue type other than 0, including a null venue, gives the location pin; only
           // type 0 gives the online icon.
           return  if(masa.venue?.type  != 0){
                R.drawable.ic_location_pin
            } else{
               R.drawable.ic_zoom_online_12
            }

        }
    }

    fun getUserId(): String? = profile?.user?.id
}
