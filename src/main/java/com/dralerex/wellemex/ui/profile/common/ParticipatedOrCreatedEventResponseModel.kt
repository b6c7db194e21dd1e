/*
 * Models the paged list of events a profile has attended or created, as bound from JSON by
 * Jackson, and lets each event travel inside an Android Parcel. The response exposes a single list
 * through items, picking the attends array when present and otherwise masas, alongside total and
 * the after_record values. Each event and its nested Comment, Venue, Tickets and Attendees values
 * implement Parcelable by hand. writeToParcel emits fields in declaration order and the matching
 * Creator reads them back in that same order, so any added, removed or reordered field must be
 * changed in both places at once.
 */
package com.dralerex.wellemex.ui.profile.common

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import app.api.PagedResponse

/**
 * Keep stops code shrinking from renaming or removing the class, which reflective JSON binding
 * depends on, and every property defaults to null so an absent key stays null. The items getter
 * checks only for null: attends = [a, b] with masas = [c] yields [a, b], and attends = null yields
 * [c]. An empty attends list still wins over a non-empty masas, and both null yields an empty
 * list.
 */
@Keep
data class ParticipatedOrCreatedEventResponseModel(
    val attends: List<ParticipatedOrCreatedEvent>? = null,
    val masas: List<ParticipatedOrCreatedEvent>? = null,
    override val total: Int? = null,
    @JsonProperty("after_record")
    override val afterRecord: List<String>? = null,
    val income: Income? = null,
) : PagedResponse<ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent> {
    // Attended events take precedence over created ones.
    override val items: List<ParticipatedOrCreatedEvent>
        get() = attends ?: masas ?: emptyList()

    /**
     * One event row, with money-like amounts as Doubles and counts as Ints. start and end are kept
     * as raw strings, unparsed, and the media_md and media_sm JSON keys map to mediaMedium and
     * mediaSmall.
     */
    @Keep
    data class ParticipatedOrCreatedEvent(
        val actual: Double? = null,
        val fee: Double? = null,
        val pending: Double? = null,
        val potential: Double? = null,
        val start: String? = null,
        val title: String? = null,
        val quota: Int? = null,
        val comment: Comment? = null,
        val isPublic: Boolean? = null,
        val status: Int? = null,
        val venue: Venue? = null,
        val views: Int? = null,
        val rating: Double? = null,
        val id: String? = null,
        val tickets: Tickets? = null,
        val attendees: Attendees? = null,
        val media: String? = null,
        @JsonProperty(value = "media_md")
        val mediaMedium: String? = null,
        @JsonProperty(value = "media_sm")
        val mediaSmall: String? = null,
        val end: String? = null,
    ) : Parcelable {
        // Returns 0 because no field holds a file descriptor.
        override fun describeContents() = 0

        // Nullable values are written as a 0/1 presence flag followed by the value.
        override fun writeToParcel(out: Parcel, flags: Int) {
            // For actual = 12.5 this writes int 1 then double 12.5, and for null it writes only
            // int 0. The reader must therefore test the flag before reading a value, or it would
            // consume the next field's bytes and shift every later field.
            if (actual == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeDouble(actual)
            }
            if (fee == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeDouble(fee)
            }
            if (pending == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeDouble(pending)
            }
            if (potential == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeDouble(potential)
            }
            // Strings are written with no flag because Parcel.writeString records null itself and
            // readString returns it as null.
            out.writeString(start)
            out.writeString(title)
            if (quota == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(quota)
            }
            // Nested values are written inline after the flag by their own writeToParcel rather
            // than writeParcelable, so no class name is stored. The reader must call the nested
            // CREATOR directly at the same position.
            if (comment == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                comment.writeToParcel(out, flags)
            }
            // A Boolean takes two ints: the presence flag, then 1 for true or 0 for false. The
            // reader treats any nonzero value as true.
            if (isPublic == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (isPublic) 1 else 0)
            }
            if (status == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(status)
            }
            if (venue == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                venue.writeToParcel(out, flags)
            }
            if (views == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(views)
            }
            if (rating == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeDouble(rating)
            }
            out.writeString(id)
            if (tickets == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                tickets.writeToParcel(out, flags)
            }
            if (attendees == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                attendees.writeToParcel(out, flags)
            }
            out.writeString(media)
            out.writeString(mediaMedium)
            out.writeString(mediaSmall)
            out.writeString(end)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is where the Android runtime looks
             * for it when rebuilding the object from a Parcel.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<ParticipatedOrCreatedEvent> = ParticipatedOrCreatedEventCreator()
        }

        class ParticipatedOrCreatedEventCreator : Parcelable.Creator<ParticipatedOrCreatedEvent> {
            /**
             * Arguments are positional and evaluated left to right, so each readInt flag is
             * consumed just before its value. This order must match writeToParcel exactly. The
             * Attendees and second Tickets checks test != 0 but mean the same as the == 0 checks
             * beside them.
             */
            override fun createFromParcel(parcel: Parcel) =
                ParticipatedOrCreatedEvent(
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else Comment.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else Venue.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Tickets.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) Attendees.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )

            /**
             * Returns an array of the requested size filled with nulls, which the framework uses
             * when unparceling arrays of events.
             */
            override fun newArray(size: Int) = arrayOfNulls<ParticipatedOrCreatedEvent?>(size)
        }

        // Holds a comment's text and an optional Int rating, parcelled as the string followed by a
        // flag and the rating.
        @Keep
        data class Comment(val description: String? = null, val rating: Int? = null) : Parcelable {
            override fun describeContents() = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(description)
                if (rating == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    out.writeInt(rating)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Comment> = CommentCreator()
            }

            class CommentCreator : Parcelable.Creator<Comment> {
                override fun createFromParcel(parcel: Parcel) = Comment(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )

                override fun newArray(size: Int) = arrayOfNulls<Comment?>(size)
            }
        }

        // Uses the same layout as Comment: the name string, then a presence flag and the type.
        @Keep
        data class Venue(val name: String? = null, val type: Int? = null) : Parcelable {
            override fun describeContents() = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(name)
                if (type == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    out.writeInt(type)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Venue> = VenueCreator()
            }

            class VenueCreator : Parcelable.Creator<Venue> {
                override fun createFromParcel(parcel: Parcel) = Venue(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )

                override fun newArray(size: Int) = arrayOfNulls<Venue?>(size)
            }
        }

        // Holds two optional counts, each parcelled as a flag followed by the value, with
        // remainings first and cancelled second.
        @Keep
        data class Tickets(val remainings: Int? = null, val cancelled: Int? = null) : Parcelable {
            override fun describeContents() = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                if (remainings == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    out.writeInt(remainings)
                }
                if (cancelled == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    out.writeInt(cancelled)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Tickets> = TicketsCreator()
            }

            class TicketsCreator : Parcelable.Creator<Tickets> {
                override fun createFromParcel(parcel: Parcel) = Tickets(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() != 0) parcel.readInt() else null
                )

                override fun newArray(size: Int) = arrayOfNulls<Tickets?>(size)
            }
        }

        // Holds image strings plus pending and approved counts, parcelled as a string list
        // followed by two flagged Ints.
        @Keep
        data class Attendees(
            val images: List<String>? = null,
            val pendings: Int? = null,
            val approved: Int? = null,
        ) : Parcelable {
            override fun describeContents() = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                // writeStringList stores null as a length of -1, and createStringArrayList turns
                // that back into null, so a null images list round-trips as null rather than as
                // empty.
                out.writeStringList(images)
                if (pendings == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    out.writeInt(pendings)
                }
                if (approved == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    out.writeInt(approved)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Attendees> = AttendeesCreator()
            }

            class AttendeesCreator : Parcelable.Creator<Attendees> {
                override fun createFromParcel(parcel: Parcel) = Attendees(
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                )

                override fun newArray(size: Int) = arrayOfNulls<Attendees?>(size)
            }
        }
    }

    /**
     * Holds the single optional amount read from the response's income key.
     */
    @Keep
    data class Income(val amount: Double? = null)
}
