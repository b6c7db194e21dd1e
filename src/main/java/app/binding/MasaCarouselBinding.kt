/*
 * Gives typed access to the views of one carousel card. Both inflate overloads lead into bind,
 * which resolves eight child views by id in a fixed order and stops at the first one absent. Only
 * then is the root cast to MaterialCardView. A returned binding never holds a null view and keeps
 * no other state.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.AttendeeImagesCounterLayout
import com.google.android.material.card.MaterialCardView

/**
 * Binding for masa_carousel_item_layout: one masa card of the home carousel (picture, title, date, place, attendees).
 */
class MasaCarouselBinding(
    private val rootView: MaterialCardView,
    @JvmField val attendeeImagesCounterLayout: AttendeeImagesCounterLayout,
    @JvmField val imageView: ImageView,
    @JvmField val imageViewPlace: ImageView,
    @JvmField val textViewDay: TextView,
    @JvmField val textViewMonth: TextView,
    @JvmField val textViewPlace: TextView,
    @JvmField val textViewTime: TextView,
    @JvmField val textViewTitle: TextView,
) : ViewBinding {

    /**
     * The MaterialCardView return type lets callers use card methods on the root without a cast.
     */
    override fun getRoot(): MaterialCardView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MasaCarouselBinding {
            // Passing parent with attachToRoot false still generates the root's layout parameters
            // for that parent, even though the view is not added to it here.
            val view = inflater.inflate(R.layout.masa_carousel_item_layout, parent, false)
            if (attachToParent) {
                parent?.addView(view)
            }
            return bind(view)
        }

        /**
         * With no parent, the root is inflated without layout parameters from a container.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MasaCarouselBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): MasaCarouselBinding {
            // The result is checked as AttendeeImagesCounterLayout. A view with this id but of
            // another class throws ClassCastException here, not the missing-view error.
            val attendeeImagesCounterLayout = ViewBindings.findChildViewById<AttendeeImagesCounterLayout>(view, R.id.attendeeImagesCounterLayout) ?: throw missing(view, R.id.attendeeImagesCounterLayout)
            val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.imageView) ?: throw missing(view, R.id.imageView)
            val imageViewPlace = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewPlace) ?: throw missing(view, R.id.imageViewPlace)
            val textViewDay = ViewBindings.findChildViewById<TextView>(view, R.id.textViewDay) ?: throw missing(view, R.id.textViewDay)
            val textViewMonth = ViewBindings.findChildViewById<TextView>(view, R.id.textViewMonth) ?: throw missing(view, R.id.textViewMonth)
            val textViewPlace = ViewBindings.findChildViewById<TextView>(view, R.id.textViewPlace) ?: throw missing(view, R.id.textViewPlace)
            val textViewTime = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTime) ?: throw missing(view, R.id.textViewTime)
            val textViewTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTitle) ?: throw missing(view, R.id.textViewTitle)
            return MasaCarouselBinding(view as MaterialCardView, attendeeImagesCounterLayout, imageView, imageViewPlace, textViewDay, textViewMonth, textViewPlace, textViewTime, textViewTitle)
        }

        /**
         * Returns the exception instead of throwing it. Each lookup can then write ?: throw
         * missing(...), and the compiler knows the value after it is non-null.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
