/*
 * @Parcelize writes only the four constructor values to the parcel. The getters below just rename
 * three of them, so they cost nothing in the parcel and always match it. Every count may be null,
 * and quota has no alias.
 */
package app.ui.userlist

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A masa's join-request counts after an approval or a rejection. The user-list and pending-approval
 * screens hand it back as the USER_LIST_UPDATED_RESULT_EXTRA_KEY result, so the screens that opened
 * them update that masa's row.
 */
@Parcelize
data class PageState(
    val eventId: String?,
    val pendings: Int?,
    val quota: Int?,
    val approved: Int?,
) : Parcelable {
    // The names the screens read the counts under.
    val masaId: String? get() = eventId
    val pendingAttendeeCount: Int? get() = pendings
    val approvedAttendeeCount: Int? get() = approved
}
