/*
 * Inflates or binds the manage menu of a masa, returning its LinearLayout root, six option
 * TextViews and two separator views. Both inflate overloads build the view detached and funnel
 * into bind. The bind method resolves each child by ID in turn, throws the exception from missing
 * at the first gap, and only then casts the root. The fields are @JvmField for direct Java access,
 * while the root is kept private behind getRoot.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R

/**
 * Binding for dialog_fragment_manage_masa: the organiser's manage menu of a masa.
 */
class ManageMasaBinding(
    private val rootView: LinearLayout,
    @JvmField val textViewCancelMasa: TextView,
    @JvmField val textViewEdit: TextView,
    @JvmField val textViewPendingApproval: TextView,
    @JvmField val textViewShare: TextView,
    @JvmField val textViewShowParticipants: TextView,
    @JvmField val textViewTicketControl: TextView,
    @JvmField val viewLinePendingApproval: View,
    @JvmField val viewLineTicketControl: View,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ManageMasaBinding {
            // Inflating with attach off still lets a non-null parent supply layout params; the
            // optional add follows.
            val view = inflater.inflate(R.layout.dialog_fragment_manage_masa, parent, false)
            if (attachToParent) {
                parent?.addView(view)
            }
            return bind(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): ManageMasaBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): ManageMasaBinding {
            val textViewCancelMasa = ViewBindings.findChildViewById<TextView>(view, R.id.textViewCancelMasa) ?: throw missing(view, R.id.textViewCancelMasa)
            val textViewEdit = ViewBindings.findChildViewById<TextView>(view, R.id.textViewEdit) ?: throw missing(view, R.id.textViewEdit)
            val textViewPendingApproval = ViewBindings.findChildViewById<TextView>(view, R.id.textViewPendingApproval) ?: throw missing(view, R.id.textViewPendingApproval)
            val textViewShare = ViewBindings.findChildViewById<TextView>(view, R.id.textViewShare) ?: throw missing(view, R.id.textViewShare)
            val textViewShowParticipants = ViewBindings.findChildViewById<TextView>(view, R.id.textViewShowParticipants) ?: throw missing(view, R.id.textViewShowParticipants)
            val textViewTicketControl = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTicketControl) ?: throw missing(view, R.id.textViewTicketControl)
            // The separator lines are looked up as plain View, so any view type under these IDs is
            // accepted.
            val viewLinePendingApproval = ViewBindings.findChildViewById<View>(view, R.id.viewLinePendingApproval) ?: throw missing(view, R.id.viewLinePendingApproval)
            val viewLineTicketControl = ViewBindings.findChildViewById<View>(view, R.id.viewLineTicketControl) ?: throw missing(view, R.id.viewLineTicketControl)
            // Reached only when all eight lookups succeed; a root of another type then throws
            // ClassCastException.
            return ManageMasaBinding(view as LinearLayout, textViewCancelMasa, textViewEdit, textViewPendingApproval, textViewShare, textViewShowParticipants, textViewTicketControl, viewLinePendingApproval, viewLineTicketControl)
        }

        /**
         * Builds the exception for the throw after each ?:, naming the resource, for example a
         * name ending in id/textViewShare.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
