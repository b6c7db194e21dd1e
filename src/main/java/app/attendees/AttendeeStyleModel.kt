/*
 * Holds the two follow-button looks for attendee rows, not yet followed and already followed; the
 * fonts are nullable to match ResourcesCompat.getFont.
 */
package app.attendees

import android.content.res.ColorStateList
import android.graphics.Typeface
import androidx.annotation.ColorInt

data class AttendeeStyleModel(
    val followColorStateList: ColorStateList,
    val followTextFont: Typeface?,
    @param:ColorInt val followTextColor: Int,
    val followedColorStateList: ColorStateList,
    val followedTexFont: Typeface?,
    @param:ColorInt val followedTexColor: Int,
)
