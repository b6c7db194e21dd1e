/*
 * Binds the ticket result screen. inflate creates the layout and may add it to a parent, then bind
 * looks up the back and action image buttons, the close and new-control buttons, the progress
 * indicator and three text views, all of them required. The first missing id throws a
 * NullPointerException naming the resource, and a root that is not a LinearLayout fails the cast
 * in bind.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * Binding for fragment_ticket_result: the result of one scanned ticket (valid or invalid, welcome text, control count) with new-control and close buttons.
 */
class TicketResultBinding(
    private val rootView: LinearLayout,
    @JvmField val actionButton: ImageButton,
    @JvmField val buttonClose: Button,
    @JvmField val buttonNewTicketControl: Button,
    @JvmField val imageButtonBack: ImageButton,
    @JvmField val messageText: TextView,
    @JvmField val progressIndicator: CircularProgressIndicator,
    @JvmField val textViewCounter: TextView,
    @JvmField val titleText: TextView,
) : ViewBinding {

    /**
     * Returns the root with its concrete LinearLayout type, so callers can use layout-specific
     * methods without a cast.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TicketResultBinding {
            // The parent supplies layout params only; attaching is the explicit add below.
            val view = inflater.inflate(R.layout.fragment_ticket_result, parent, false)
            if (attachToParent) {
                // Skipped without error when the parent is null.
                parent?.addView(view)
            }
            return bind(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): TicketResultBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): TicketResultBinding {
            // The two ImageButtons and two Buttons have distinct ids; a missing one throws before
            // the later lookups run.
            val actionButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.actionButton) ?: throw missing(view, R.id.actionButton)
            val buttonClose = ViewBindings.findChildViewById<Button>(view, R.id.buttonClose) ?: throw missing(view, R.id.buttonClose)
            val buttonNewTicketControl = ViewBindings.findChildViewById<Button>(view, R.id.buttonNewTicketControl) ?: throw missing(view, R.id.buttonNewTicketControl)
            val imageButtonBack = ViewBindings.findChildViewById<ImageButton>(view, R.id.imageButtonBack) ?: throw missing(view, R.id.imageButtonBack)
            val messageText = ViewBindings.findChildViewById<TextView>(view, R.id.messageText) ?: throw missing(view, R.id.messageText)
            val progressIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progressIndicator) ?: throw missing(view, R.id.progressIndicator)
            val textViewCounter = ViewBindings.findChildViewById<TextView>(view, R.id.textViewCounter) ?: throw missing(view, R.id.textViewCounter)
            val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.titleText) ?: throw missing(view, R.id.titleText)
            // The root cast to LinearLayout comes last, after all eight children were found.
            return TicketResultBinding(view as LinearLayout, actionButton, buttonClose, buttonNewTicketControl, imageButtonBack, messageText, progressIndicator, textViewCounter, titleText)
        }

        /**
         * Returns, rather than throws, a NullPointerException whose message carries the id's full
         * resource name.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
