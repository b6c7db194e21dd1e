/*
 * Shows attendance either as three circular pictures with a count of the rest, or as one line of
 * text. The constructor inflates the layout into itself, looks up each child view to build the
 * binding, reads optional font, order and size attributes, and then draws the zero-count state.
 * Callers then pass the total count and picture URLs to bindAttendees, where reversedOrder decides
 * which picture is drawn on top and where the extra count appears.
 */
package com.dralerex.wellemex.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dralerex.wellemex.R
import app.binding.AttendeeImagesCounterLayoutBinding
import extensions.clear
import extensions.show
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import androidx.viewbinding.ViewBindings

/**
 * Layout related to attendees, in format that;
 *
 * up to 3 images of attendee pictures; when more than 3 people joined, it also shows the remaining count.
 */
class AttendeeImagesCounterLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Throws a NullPointerException naming the resource if any of the seven views is absent, so a
     * layout mismatch fails when the view is built.
     */
    private val binding: AttendeeImagesCounterLayoutBinding = run {
        LayoutInflater.from(context).inflate(R.layout.attendee_images_counter_layout, this)
        // A view that the layout lacks is reported by its resource name.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val frameLayoutCount = ViewBindings.findChildViewById<View>(this, R.id.frameLayoutCount) as FrameLayout?
            ?: throw missingView(R.id.frameLayoutCount)
        val frameLayoutUserPictures = ViewBindings.findChildViewById<View>(this, R.id.frameLayoutUserPictures) as FrameLayout?
            ?: throw missingView(R.id.frameLayoutUserPictures)
        val imageViewUser1 = ViewBindings.findChildViewById<View>(this, R.id.imageViewUser1) as ImageView?
            ?: throw missingView(R.id.imageViewUser1)
        val imageViewUser2 = ViewBindings.findChildViewById<View>(this, R.id.imageViewUser2) as ImageView?
            ?: throw missingView(R.id.imageViewUser2)
        val imageViewUser3 = ViewBindings.findChildViewById<View>(this, R.id.imageViewUser3) as ImageView?
            ?: throw missingView(R.id.imageViewUser3)
        val textViewAttendeePlusCount = ViewBindings.findChildViewById<View>(this, R.id.textViewAttendeePlusCount) as TextView?
            ?: throw missingView(R.id.textViewAttendeePlusCount)
        val textViewParticipantTitle = ViewBindings.findChildViewById<View>(this, R.id.textViewParticipantTitle) as TextView?
            ?: throw missingView(R.id.textViewParticipantTitle)

        AttendeeImagesCounterLayoutBinding(
            this,
            frameLayoutCount,
            frameLayoutUserPictures,
            imageViewUser1,
            imageViewUser2,
            imageViewUser3,
            textViewAttendeePlusCount,
            textViewParticipantTitle
        )
    }

    /**
     * Read from the attributes in init; changing it later only affects the next bindAttendees
     * call.
     */
    var reversedOrder: Boolean = false
    init {
        binding.run {
            // Attribute indices: 0 is a font resource, 1 the reversed flag, 2 a text size in
            // pixels.
            val p = context.obtainStyledAttributes(attrs, R.styleable.AttendeeImagesCounterLayout, 0, 0)
            try {
                reversedOrder = p.getBoolean(1, false)
                val fontId = p.getResourceId(0, 0)
                // A resource id of 0 means no font was given, so the default typeface stays.
                if (fontId > 0) {
                    val typeface = ResourcesCompat.getFont(context, fontId)
                    textViewParticipantTitle.typeface = typeface
                    textViewAttendeePlusCount.typeface = typeface
                }
                val textSize = p.getDimensionPixelSize(2, 0).toFloat()
                // Only the title text gets this size; the plus count keeps its layout size.
                if (textSize > 0) {
                    textViewParticipantTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                }
            } catch (exc: Exception) {
                // A bad attribute value is logged and skipped, and the view keeps whatever was
                // applied before the failure.
                exc.printStackTrace()
            } finally {
                p.recycle()
            }

            gravity = Gravity.CENTER
            // Shows the join_now_mark text until real data is bound.
            bindAttendees(DEFAULT_VALUE, emptyList(), false)
        }
    }

    /**
     * attendeeCount is the total, attendees holds picture URLs of which only the first three are
     * used, and noParticipant picks the wording when the count is zero.
     */
    fun bindAttendees(attendeeCount: Int, attendees: List<String>, noParticipant: Boolean) {
        binding.run {
            // clear views inside current viewgroup.
            repeat(childCount) { index ->
                getChildAt(index).clear()
            }

            // Now user profile images will be added.
            // Change Z-index, so accordingly place the views.
            if (reversedOrder) {
                // Higher elevation draws on top: reversed puts the first picture above the others,
                // otherwise the third is on top.
                imageViewUser1.elevation = 3f
                imageViewUser2.elevation = 2f
                imageViewUser3.elevation = 1f
            } else {
                imageViewUser1.elevation = 1f
                imageViewUser2.elevation = 2f
                imageViewUser3.elevation = 3f
            }

            // Pictures need at least three URLs and more than three attendees; for example, a
            // count of 3 with three URLs, or a count of 5 with two URLs, goes to the text branch.
            if (attendees.size >= 3 && attendeeCount > 3) {
                // User pictures list, more than 3
                // Ex; user1, user2, user3, plus 10
                frameLayoutUserPictures.visibility = View.VISIBLE
                // Skipped in the layout editor preview, so no images are requested there.
                if (!isInEditMode) {
                    Glide.with(rootView)
                        .load(attendees[0])
                        .transform(CircleCrop())
                        .into(imageViewUser1)
                    Glide.with(rootView)
                        .load(attendees[1])
                        .transform(CircleCrop())
                        .into(imageViewUser2)
                    Glide.with(rootView)
                        .load(attendees[2])
                        .transform(CircleCrop())
                        .into(imageViewUser3)
                }
                // For example, 8 attendees leave 5 for the plus text.
                val leftJoinedCount = attendeeCount - 3
                // Reversed order puts the extra count in the title text; otherwise it goes in the
                // separate count frame.
                if (reversedOrder) {
                    textViewParticipantTitle.visibility = View.VISIBLE
                    textViewParticipantTitle.text = resources.getString(R.string.plus_joining_args, leftJoinedCount.toString())
                } else {
                    frameLayoutCount.show()
                    textViewAttendeePlusCount.text = resources.getString(R.string.plus_count_args, leftJoinedCount.toString())
                }
            } else {
                // User pictures not found.
                // show no participant info text.
                // Ex; As no one joined can be, Join now! || Ex; 2 people joining
                textViewParticipantTitle.visibility = View.VISIBLE
                textViewParticipantTitle.text = when (attendeeCount) {
                    // Zero gets fixed text; any other count, negatives included, is passed as an
                    // Int into the joining format.
                    DEFAULT_VALUE -> if (noParticipant) resources.getString(R.string.no_participant) else resources.getString(R.string.join_now_mark)
                    else -> resources.getString(R.string.joining_person_count_args, attendeeCount)
                }
            }
        }
    }

    private companion object {
        const val DEFAULT_VALUE = 0
    }
}
