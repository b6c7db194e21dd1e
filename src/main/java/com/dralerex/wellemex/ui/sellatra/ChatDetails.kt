/*
 * Groups a chat's title, role, nullable canMessage string and its Attendees; @Keep preserves it.
 */
package com.dralerex.wellemex.ui.sellatra

import androidx.annotation.Keep

@Keep
data class ChatDetails(val title : String, val role : String, val canMessage : String?, val attendees: Attendees)
