/*
 * MasaModel holds one record whose fields are all nullable. Jackson reads it from JSON, and
 * Android's Parcel writes and restores it. writeToParcel writes the fields in constructor order,
 * and CREATOR.createFromParcel reads them back in that same order. For each nullable object or
 * number, an int flag comes first: 0 means null, 1 means a value follows. The init block runs on
 * every construction, whether from JSON or from a Parcel, and turns the raw venue map into either
 * a VenueModel or an OnlineVenueModel. Adding, removing or reordering a field means changing the
 * writer, the reader and the constructor together.
 */
package com.dralerex.wellemex.ui.brividex

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.dralerex.wellemex.ui.brividex.createmasaone.model.CategoryModel
import com.dralerex.wellemex.ui.brividex.createmasaone.model.OnlineVenueModel
import com.dralerex.wellemex.ui.brividex.createmasaone.model.ThemeModel
import com.dralerex.wellemex.ui.brividex.createmasaone.model.VenueModel
import com.dralerex.wellemex.ui.brividex.createmasatwo.custom.GuestModel

@Keep
data class MasaModel(
    var id: String? = null,
    var title: String? = null,
    var category: CategoryModel? = null,
    var theme: ThemeModel? = null,
    var tags: List<String>? = null,
    var venue: Map<String, Any?>? = null,
    var start: String? = null,
    var end: String? = null,
    var quota: Int? = null,
    var hasQuota: Boolean? = null,
    var isPublic: Boolean? = null,
    var description: String? = null,
    var media: List<String>? = null,
    @param:JsonProperty("media_md")
    var mediaMedium: List<String>? = null,
    @param:JsonProperty("media_sm")
    var mediaSmall: List<String>? = null,
    var guests: List<GuestModel>? = null,
    var rules: List<String>? = null,
    var payment: PaymentModel? = null,
    var ticketControl: TicketControlModel? = null,
    val joinStatus: String? = null,
    val remainingTickets: Int? = null,
    val approvedAttendeeCount: Int? = null,
    val pendingAttendeeCount: Int? = null,
    var canJoin: Boolean? = null,
    val moderatorId: String? = null,
    val commissionRate: Double? = null,
    var onlineVenueModel: OnlineVenueModel? = null,
    var venueModel: VenueModel? = null,
    var rate: RateModel? = null,
    val registrationQuestions: ArrayList<RegistrationQuestionsModel>? = null

) : Parcelable {

    /**
     * The reader has no field names or tags to go by, only position. For example, quota = 5 writes
     * the ints 1 then 5, while quota = null writes the single int 0.
     */
    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeString(id)
        out.writeString(title)
        if (category == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            category!!.writeToParcel(out, flags)
        }
        if (theme == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            theme!!.writeToParcel(out, flags)
        }
        // writeStringList copes with null on its own, so string lists need no flag, and
        // createStringArrayList gives the null back on read.
        out.writeStringList(tags)
        if (venue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The map is written as its size followed by alternating key and value. writeValue
            // accepts only types Parcel supports, so any other value type in the map throws while
            // parcelling.
            val size = venue!!.size
            out.writeInt(size)
            for ((key, value) in venue!!) {
                out.writeString(key)
                out.writeValue(value)
            }
        }
        out.writeString(start)
        out.writeString(end)
        if (quota == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(quota!!)
        }
        if (hasQuota == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // A Boolean takes two ints, the presence flag and then 1 or 0. For example, hasQuota =
            // false writes 1 then 0.
            out.writeInt(if (hasQuota == true) 1 else 0)
        }
        if (isPublic == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isPublic == true) 1 else 0)
        }
        out.writeString(description)
        out.writeStringList(media)
        out.writeStringList(mediaMedium)
        out.writeStringList(mediaSmall)
        if (guests == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            val size = guests!!.size
            out.writeInt(size)
            for (e in guests!!) {
                // Elements carry no flag of their own, so the reader loops exactly size times and
                // a null element would fail right here.
                e!!.writeToParcel(out, flags)
            }
        }
        out.writeStringList(rules)
        if (payment == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            payment!!.writeToParcel(out, flags)
        }
        if (ticketControl == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            ticketControl!!.writeToParcel(out, flags)
        }
        out.writeString(joinStatus)
        if (remainingTickets == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // remainingTickets is a val, so the null check smart-casts it and it needs no !!.
            out.writeInt(remainingTickets)
        }
        if (approvedAttendeeCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(approvedAttendeeCount)
        }
        if (pendingAttendeeCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(pendingAttendeeCount)
        }
        if (canJoin == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (canJoin == true) 1 else 0)
        }
        out.writeString(moderatorId)
        if (commissionRate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(commissionRate)
        }
        if (onlineVenueModel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            onlineVenueModel!!.writeToParcel(out, flags)
        }

        // venueModel is written even though the init block rebuilds it from venue, so the reader
        // must still consume these bytes to stay aligned.
        if (venueModel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            venueModel!!.writeToParcel(out, flags)
        }

        if (rate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            rate!!.writeToParcel(out, flags)
        }

        if (registrationQuestions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // registrationQuestions is written as a flag, a count, then each element, mirroring
            // the guests list.
            val size = registrationQuestions.size
            out.writeInt(size)
            for (e in registrationQuestions!!) {
                e.writeToParcel(out, flags)
            }
        }

    }


    /**
     * Returning 0 says no file descriptors are held in the parcelled data.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every constructor call passes through here, including the one inside createFromParcel. Any
     * venueModel or onlineVenueModel passed in is replaced when the venue type matches 1 or 0. The
     * type is compared against the Int values 1 and 0, and if it matches neither, both typed
     * fields stay as given.
     */
    init {
        val objectMapper: ObjectMapper = ObjectMapper()
        // Unknown properties are ignored, so venue keys that the target model lacks do not make
        // convertValue fail.
        objectMapper.registerModule(KotlinModule.Builder().build()).setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false).enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT).setSerializationInclusion(JsonInclude.Include.NON_EMPTY)
        // The raw venue map is turned into a typed model by its "type": 1 = physical venue, 0 = online venue
        if (venue?.get("type") == 1) this.venueModel = objectMapper.convertValue(this.venue, VenueModel::class.java)
        else if (this.venue?.get("type") == 0) this.onlineVenueModel = objectMapper.convertValue(this.venue, OnlineVenueModel::class.java)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MasaModel> =
            object : Parcelable.Creator<MasaModel> {
                // Kotlin evaluates arguments left to right, so each argument's reads run in the
                // order the writer wrote them. Each `readInt() == 0` consumes the presence flag
                // before any value is read.
                override fun createFromParcel(input: Parcel): MasaModel {
                    return MasaModel(
                        input.readString(), input.readString(),
                        if (input.readInt() == 0) null else CategoryModel.CREATOR.createFromParcel(input),
                        if (input.readInt() == 0) null else ThemeModel.CREATOR.createFromParcel(input),
                        input.createStringArrayList(),
                        if (input.readInt() == 0) {
                            // A 0 flag means venue was null and nothing more was written for it.
                            null
                        } else {
                            val size: Int
                            size = input.readInt()
                            val result: MutableMap<String, Any?> = mutableMapOf()
                            val sizeLoop = 0 until size
                            for (i in sizeLoop) {
                                val key = input.readString()
                                // This class's loader is passed so that readValue can rebuild
                                // Parcelable values stored in the map.
                                val value: Any? = input.readValue(MasaModel::class.java.classLoader)
                                // Keys come from a Map<String, Any?>, so the writer never wrote a
                                // null key here.
                                result[key!!] = value
                            }
                            result
                        },
                        input.readString(), input.readString(),
                        if (input.readInt() == 0) null else input.readInt(),
                        if (input.readInt() == 0) null else input.readInt() != 0,
                        if (input.readInt() == 0) null else input.readInt() != 0,
                        input.readString(),
                        input.createStringArrayList(),
                        input.createStringArrayList(),
                        input.createStringArrayList(),
                        if (input.readInt() == 0) null else {
                            // This rebuilds guests from its count followed by exactly that many
                            // GuestModel records.
                            val size = input.readInt()
                            val result: ArrayList<GuestModel> = ArrayList(size)
                            for (i in 0 until size) result.add(GuestModel.CREATOR.createFromParcel(input))
                            result
                        },
                        input.createStringArrayList(),
                        if (input.readInt() == 0) null else PaymentModel.CREATOR.createFromParcel(input), if (input.readInt() == 0) null else TicketControlModel.CREATOR.createFromParcel(input),
                        input.readString(), if (input.readInt() == 0) null else input.readInt(),
                        if (input.readInt() == 0) null else input.readInt(), if (input.readInt() == 0) null else input.readInt(),
                        if (input.readInt() == 0) null else input.readInt() != 0, input.readString(),
                        if (input.readInt() == 0) null else input.readDouble(), if (input.readInt() == 0) null else OnlineVenueModel.CREATOR.createFromParcel(input),
                        if (input.readInt() == 0) null else VenueModel.CREATOR.createFromParcel(input),
                        if (input.readInt() == 0) null else RateModel.CREATOR.createFromParcel(input),
                        if (input.readInt() == 0) null else {
                            // This reads the count and then that many RegistrationQuestionsModel
                            // records, matching the writer's last block.
                            val size = input.readInt()
                            val result: ArrayList<RegistrationQuestionsModel> = ArrayList(size)
                            for (i in 0 until size) result.add(RegistrationQuestionsModel.CREATOR.createFromParcel(input))
                            result
                        }
                    )
                }

                // Parcel uses this for typed arrays, and every slot starts as null until filled.
                override fun newArray(size: Int): Array<MasaModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
