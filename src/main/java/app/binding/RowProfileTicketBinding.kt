/*
 * Holds one ticket row's image, title, date-and-time text and detail button. inflate inflates
 * row_profile_ticket, optionally adds it to the parent and delegates to bind. bind looks up the
 * four children below the root in field order and throws the exception from missing for the first
 * absent ID.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R

/**
 * Binding for row_profile_ticket: one ticket of the my-tickets list (QR or online icon, title, date, display button).
 */
class RowProfileTicketBinding(
    private val rootView: LinearLayout,
    @JvmField val imageViewQr: ImageView,
    @JvmField val textViewTitle: TextView,
    @JvmField val textViewDateAndTime: TextView,
    @JvmField val buttonDisplayDetail: Button,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RowProfileTicketBinding {
            // Inflating against parent without attaching lets the inflater build layout params
            // from it while returning the row. With attachToParent true but a null parent, nothing
            // is added.
            val view = inflater.inflate(R.layout.row_profile_ticket, parent, false)
            if (attachToParent) {
                parent?.addView(view)
            }
            return bind(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): RowProfileTicketBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): RowProfileTicketBinding {
            val imageViewQr = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewQr) ?: throw missing(view, R.id.imageViewQr)
            val textViewTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTitle) ?: throw missing(view, R.id.textViewTitle)
            val textViewDateAndTime = ViewBindings.findChildViewById<TextView>(view, R.id.textViewDateAndTime) ?: throw missing(view, R.id.textViewDateAndTime)
            val buttonDisplayDetail = ViewBindings.findChildViewById<Button>(view, R.id.buttonDisplayDetail) ?: throw missing(view, R.id.buttonDisplayDetail)
            // textViewTitle and textViewDateAndTime are both TextViews, so their constructor order
            // must match. A swap compiles and puts the date in the title slot.
            return RowProfileTicketBinding(view as LinearLayout, imageViewQr, textViewTitle, textViewDateAndTime, buttonDisplayDetail)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
