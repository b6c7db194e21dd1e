/*
 * Binds the ticket control screen, whose only bound view is its FrameLayout root; both inflate
 * paths end in bind, which just casts that root.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.dralerex.wellemex.R

/**
 * Binding for activity_ticket_control: the door check screen, a nav host going from the ticket
 * scanner to the result of each scanned ticket.
 */
class ActivityTicketControlBinding(
    private val rootView: FrameLayout,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityTicketControlBinding {
            // attachToRoot stays false, so inflate returns the new root rather than parent; the
            // parent, if there is one, only supplies LayoutParams.
            val view = inflater.inflate(R.layout.activity_ticket_control, parent, false)
            if (attachToParent) {
                parent?.addView(view)
            }
            return bind(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityTicketControlBinding = inflate(inflater, null, false)

        /**
         * Performs no child lookups, so it never throws the missing-view error; any tree whose
         * root is a FrameLayout binds, and any other root fails with ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): ActivityTicketControlBinding = ActivityTicketControlBinding(view as FrameLayout)
    }
}
