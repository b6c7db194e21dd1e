/*
 * Holds one rating row: user image, star display, comment, date and name. inflate inflates
 * rating_item_layout, optionally adds it to the parent and hands it to bind. bind looks up the
 * five children in field order and throws through missing when one is absent.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.StarDisplayView

/**
 * Binding for rating_item_layout: one rating and comment given to a masa.
 */
class RatingItemBinding(
    private val rootView: LinearLayout,
    @JvmField val imageViewUser: ImageView,
    @JvmField val starDisplayView: StarDisplayView,
    @JvmField val textViewComment: TextView,
    @JvmField val textViewDate: TextView,
    @JvmField val textViewName: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RatingItemBinding {
            val view = inflater.inflate(R.layout.rating_item_layout, parent, false)
            if (attachToParent) {
                parent?.addView(view)
            }
            return bind(view)
        }

        /**
         * With a null parent the inflater builds no layout params for the root. The row's own
         * layout_width and layout_height are therefore dropped, and the view takes its eventual
         * parent's defaults when added.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RatingItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): RatingItemBinding {
            // The first missing view in this order is the one reported. For example, with
            // imageViewUser and textViewName both absent, the message names imageViewUser.
            val imageViewUser = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewUser) ?: throw missing(view, R.id.imageViewUser)
            val starDisplayView = ViewBindings.findChildViewById<StarDisplayView>(view, R.id.starDisplayView) ?: throw missing(view, R.id.starDisplayView)
            val textViewComment = ViewBindings.findChildViewById<TextView>(view, R.id.textViewComment) ?: throw missing(view, R.id.textViewComment)
            val textViewDate = ViewBindings.findChildViewById<TextView>(view, R.id.textViewDate) ?: throw missing(view, R.id.textViewDate)
            val textViewName = ViewBindings.findChildViewById<TextView>(view, R.id.textViewName) ?: throw missing(view, R.id.textViewName)
            return RatingItemBinding(view as LinearLayout, imageViewUser, starDisplayView, textViewComment, textViewDate, textViewName)
        }

        /**
         * Returns the exception rather than throwing it, so each lookup can throw it after the
         * elvis. getResourceName itself throws Resources.NotFoundException for an unknown ID.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
