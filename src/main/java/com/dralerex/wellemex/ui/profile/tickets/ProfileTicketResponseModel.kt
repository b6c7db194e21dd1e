/*
 * Models a paged response of profile tickets and makes each ticket parcelable by hand. The
 * response exposes its nullable ticket list as non-null paging items, with no continuation cursor.
 * Each Ticket derives two values from its raw fields: an app name parsed once at construction from
 * the venue JSON string, and a status enum mapped from the status string. writeToParcel and
 * TicketCreator must keep the same field order, and nullable Boolean and Int fields are written as
 * a presence flag followed by the value.
 */
package com.dralerex.wellemex.ui.profile.tickets

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.annotation.Keep
import app.api.PagedResponse
import org.json.JSONObject

@Keep
data class ProfileTicketResponseModel(
    val tickets: List<Ticket>? = null,
    override val total: Int? = null
) : PagedResponse<ProfileTicketResponseModel.Ticket> {

    /**
     * A null ticket list yields an empty list, so paging code never sees null.
     */
    override val items: List<Ticket>
        get() = tickets.orEmpty()
    /**
     * Always empty, so this response supplies no key for fetching a following page.
     */
    override val afterRecord: List<String>
        get() = emptyList()

    @Keep
    enum class TicketStatus {
        ISSUED, CANCELLED, EXPIRED
    }

    @Keep
    data class Ticket(
        val correlationId: String? = null,
        val masaId: String? = null,
        val userId: String? = null,
        val currentStatus: String? = null,
        val issueDate: String? = null,
        val updated: String? = null,
        val validityStartDate: String? = null,
        val validityEndDate: String? = null,
        val cancellable: Boolean? = null,
        val masaName: String? = null,
        val venueType: String? = null,
        val venue: String? = null,
        val version: Int? = null,
        val ticketExpirationTokenId: String? = null,
        val cancellableCheckId: String? = null,
        val requestId: String? = null,
        val responseAddress: String? = null,
        val cancellationReason: String? = null
    ) : Parcelable {

        /**
         * Stays empty when venue is null, is not valid JSON, or has neither key.
         */
        private var _onlineVenueAppName: String = ""
        val onlineVenueAppName
            get() = _onlineVenueAppName

        init {
            try {
                val venueObj = venue?.let { JSONObject(venue) }
                // A non-empty "AppName" wins; otherwise "appName" is used, and a missing key gives
                // an empty string. For example, {"appName":"X"} yields "X".
                _onlineVenueAppName = venueObj?.optString("AppName")?.takeIf { it.isNotEmpty() }
                    ?: venueObj?.optString("appName").orEmpty()
            } catch (e: Throwable) {
                // Parse failures are logged and swallowed, so the ticket is still constructed.
                Log.e("tryCatch", "", e)
            }
        }

        val ticketStatus: TicketStatus get() {
            // Matching is exact and case-sensitive, so null or any other string, such as "issued",
            // falls back to ISSUED.
            return when (currentStatus) {
                "Issued" -> TicketStatus.ISSUED
                "Cancelled" -> TicketStatus.CANCELLED
                "Expired" -> TicketStatus.EXPIRED
                else -> TicketStatus.ISSUED
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, i: Int) {
            out.writeString(this.correlationId)
            out.writeString(this.masaId)
            out.writeString(this.userId)
            out.writeString(this.currentStatus)
            out.writeString(this.issueDate)
            out.writeString(this.updated)
            out.writeString(this.validityStartDate)
            out.writeString(this.validityEndDate)
            // A presence flag of 0 means null; a flag of 1 is followed by 1 for true or 0 for
            // false.
            if (this.cancellable == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (this.cancellable) 1 else 0)
            }
            out.writeString(this.masaName)
            out.writeString(this.venueType)
            out.writeString(this.venue)
            // Uses the same presence-flag scheme as cancellable, followed by the raw int.
            if (this.version == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(this.version)
            }
            out.writeString(this.ticketExpirationTokenId)
            out.writeString(this.cancellableCheckId)
            out.writeString(this.requestId)
            out.writeString(this.responseAddress)
            out.writeString(this.cancellationReason)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
             * machinery looks for it.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Ticket> = TicketCreator()
        }

        class TicketCreator : Parcelable.Creator<Ticket> {
            /**
             * Arguments are read positionally in exactly the order writeToParcel wrote them, so a
             * mismatch would shift every later field. The app name is not parcelled; the init
             * block rebuilds it from venue.
             */
            override fun createFromParcel(`in`: Parcel): Ticket {
                return Ticket(
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else `in`.readInt(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString()
                )
            }

            override fun newArray(size: Int): Array<Ticket?> = arrayOfNulls(size)
        }
    }
}
