/*
 * Binds one ticket-type row. inflate creates the row and optionally adds it to a parent, then bind
 * finds the card, the radio button and four text views by id under the root. Any missing view
 * throws a NullPointerException naming its resource, and the root must be a FrameLayout.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import com.google.android.material.card.MaterialCardView

/**
 * Binding for ticket_category_item_layout: one ticket type in the ticket chooser.
 */
class TicketCategoryItemLayoutBinding(
    private val rootView: FrameLayout,
    @JvmField val cardView: MaterialCardView,
    @JvmField val rbTicketSelect: RadioButton,
    @JvmField val ticketDescriptionTextView: TextView,
    @JvmField val ticketFeeTextView: TextView,
    @JvmField val ticketLimitTextView: TextView,
    @JvmField val ticketNameTextView: TextView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TicketCategoryItemLayoutBinding {
            // The parent only supplies layout params here; attaching is done by the explicit
            // addView below, and only when asked.
            val view = inflater.inflate(R.layout.ticket_category_item_layout, parent, false)
            if (attachToParent) {
                parent?.addView(view)
            }
            return bind(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): TicketCategoryItemLayoutBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): TicketCategoryItemLayoutBinding {
            // Each lookup searches below view, and a missing id throws before any later lookup
            // runs.
            val cardView = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.cardView) ?: throw missing(view, R.id.cardView)
            val rbTicketSelect = ViewBindings.findChildViewById<RadioButton>(view, R.id.rbTicketSelect) ?: throw missing(view, R.id.rbTicketSelect)
            val ticketDescriptionTextView = ViewBindings.findChildViewById<TextView>(view, R.id.ticketDescriptionTextView) ?: throw missing(view, R.id.ticketDescriptionTextView)
            val ticketFeeTextView = ViewBindings.findChildViewById<TextView>(view, R.id.ticketFeeTextView) ?: throw missing(view, R.id.ticketFeeTextView)
            val ticketLimitTextView = ViewBindings.findChildViewById<TextView>(view, R.id.ticketLimitTextView) ?: throw missing(view, R.id.ticketLimitTextView)
            val ticketNameTextView = ViewBindings.findChildViewById<TextView>(view, R.id.ticketNameTextView) ?: throw missing(view, R.id.ticketNameTextView)
            // A root other than a FrameLayout throws ClassCastException here, after all children
            // were found.
            return TicketCategoryItemLayoutBinding(view as FrameLayout, cardView, rbTicketSelect, ticketDescriptionTextView, ticketFeeTextView, ticketLimitTextView, ticketNameTextView)
        }

        /**
         * Returns the exception rather than throwing it; each lookup throws it from its elvis
         * branch.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
