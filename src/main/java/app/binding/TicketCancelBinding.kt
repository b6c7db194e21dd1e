/*
 * Inflates the cancel-ticket layout and binds its views in one pass. inflate creates the view
 * tree, optionally adds it to a parent, then hands it to bind. bind finds every required child by
 * id and builds the binding. A missing child stops binding with a NullPointerException naming the
 * resource, and a root of the wrong type fails the final cast, so the layout and this class must
 * change together.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.ContainerBinding
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.ProgressButton
import com.dralerex.wellemex.ui.custom.StateLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Binding for dialog_fragment_ticket_cancel: the cancel-ticket sheet (refund policy, refund amount, cancel reasons, confirm button).
 */
class TicketCancelBinding(
    private val rootView: LinearLayout,
    @JvmField val buttonRefundPolicy: Button,
    @JvmField val editTextOtherReason: TextInputEditText,
    @JvmField val layoutRadioButtonContainer: ContainerBinding,
    @JvmField val linearLayoutCancelReasonsContainer: LinearLayout,
    @JvmField val linearLayoutRefundPolicyContainer: LinearLayout,
    @JvmField val progressButton: ProgressButton,
    @JvmField val stateLayout: StateLayout,
    @JvmField val textInputLayoutOtherReason: TextInputLayout,
    @JvmField val textViewFee: TextView,
    @JvmField val textViewNotCancellable: TextView,
    @JvmField val textViewReasonError: TextView,
    @JvmField val textViewRefundPolicyDesc: TextView,
    @JvmField val textViewRefundPolicyTitle: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TicketCancelBinding {
            // attachToRoot is false, so the parent only supplies layout params; adding the view is
            // done by hand below.
            val view = inflater.inflate(R.layout.dialog_fragment_ticket_cancel, parent, false)
            if (attachToParent) {
                // With a null parent, attachToParent true adds nothing and raises no error.
                parent?.addView(view)
            }
            // bind sees the same view whether or not it was attached.
            return bind(view)
        }

        /**
         * Inflates with no parent and no attach, so the root gets no layout params from a parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TicketCancelBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): TicketCancelBinding {
            // Lookups run in field order and the first missing id throws, so later views are never
            // searched for.
            val buttonRefundPolicy = ViewBindings.findChildViewById<Button>(view, R.id.buttonRefundPolicy) ?: throw missing(view, R.id.buttonRefundPolicy)
            val editTextOtherReason = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.editTextOtherReason) ?: throw missing(view, R.id.editTextOtherReason)
            // The radio button container is found as a LinearLayout and wrapped in
            // ContainerBinding; the field holds that wrapper, not the raw view.
            val layoutRadioButtonContainer = ContainerBinding(ViewBindings.findChildViewById<LinearLayout>(view, R.id.layoutRadioButtonContainer) ?: throw missing(view, R.id.layoutRadioButtonContainer))
            val linearLayoutCancelReasonsContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayoutCancelReasonsContainer) ?: throw missing(view, R.id.linearLayoutCancelReasonsContainer)
            val linearLayoutRefundPolicyContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayoutRefundPolicyContainer) ?: throw missing(view, R.id.linearLayoutRefundPolicyContainer)
            val progressButton = ViewBindings.findChildViewById<ProgressButton>(view, R.id.progressButton) ?: throw missing(view, R.id.progressButton)
            val stateLayout = ViewBindings.findChildViewById<StateLayout>(view, R.id.stateLayout) ?: throw missing(view, R.id.stateLayout)
            val textInputLayoutOtherReason = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.textInputLayoutOtherReason) ?: throw missing(view, R.id.textInputLayoutOtherReason)
            val textViewFee = ViewBindings.findChildViewById<TextView>(view, R.id.textViewFee) ?: throw missing(view, R.id.textViewFee)
            val textViewNotCancellable = ViewBindings.findChildViewById<TextView>(view, R.id.textViewNotCancellable) ?: throw missing(view, R.id.textViewNotCancellable)
            val textViewReasonError = ViewBindings.findChildViewById<TextView>(view, R.id.textViewReasonError) ?: throw missing(view, R.id.textViewReasonError)
            val textViewRefundPolicyDesc = ViewBindings.findChildViewById<TextView>(view, R.id.textViewRefundPolicyDesc) ?: throw missing(view, R.id.textViewRefundPolicyDesc)
            val textViewRefundPolicyTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewRefundPolicyTitle) ?: throw missing(view, R.id.textViewRefundPolicyTitle)
            // The root cast happens only after every child was found; a root that is not a
            // LinearLayout throws ClassCastException.
            return TicketCancelBinding(view as LinearLayout, buttonRefundPolicy, editTextOtherReason, layoutRadioButtonContainer, linearLayoutCancelReasonsContainer, linearLayoutRefundPolicyContainer, progressButton, stateLayout, textInputLayoutOtherReason, textViewFee, textViewNotCancellable, textViewReasonError, textViewRefundPolicyDesc, textViewRefundPolicyTitle)
        }

        /**
         * getResourceName gives the full package:type/entry name of the id for the message; an id
         * unknown to the resources throws Resources.NotFoundException instead.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
