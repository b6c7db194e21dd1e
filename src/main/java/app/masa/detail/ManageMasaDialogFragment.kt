/*
 * Builds a bottom sheet of management actions for one masa. createBinding inflates the layout and
 * binds its children by hand, and initView reads the masa id, the two counts, the venue type and
 * the model from the fragment arguments. Those arguments decide which optional rows are shown and
 * what the participant and pending-approval labels say. Then each row gets its own click listener
 * carrying the masa id and this fragment.
 */
package app.masa.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.ManageMasaBinding
import app.clicks.ActionClickListener
import app.clicks2.ClickDispatcher
import app.clicks2.DispatchClickListener
import extensions.show
import app.ui2.BaseBottomSheetFragment
import app.auth.register.MultiActionClickListener
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.detail.MasaDetailResponseModel
import androidx.core.os.BundleCompat
import androidx.viewbinding.ViewBindings

class ManageMasaDialogFragment : BaseBottomSheetFragment<ManageMasaBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ManageMasaBinding {
        // attachToRoot is false, so the view comes back detached and container only supplies
        // layout params.
        val root = inflater.inflate(R.layout.dialog_fragment_manage_masa, container, false)
        // Every required child must be present; the id of the first missing one is reported
        var missingId = R.id.textViewCancelMasa
        // run gives a block that return@run leaves as soon as a lookup yields null; missingId
        // still holds that id, and only a complete set reaches the return inside.
        run {
            val textViewCancelMasa = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run
            missingId = R.id.textViewEdit
            val textViewEdit = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run
            missingId = R.id.textViewPendingApproval
            val textViewPendingApproval = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run
            missingId = R.id.textViewShare
            val textViewShare = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run
            missingId = R.id.textViewShowParticipants
            val textViewShowParticipants = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run
            missingId = R.id.textViewTicketControl
            val textViewTicketControl = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run
            missingId = R.id.viewLineEdit
            // viewLineEdit is only checked for presence; the binding constructor takes no argument
            // for it.
            ViewBindings.findChildViewById<View>(root, missingId) ?: return@run
            missingId = R.id.viewLinePendingApproval
            val viewLinePendingApproval = ViewBindings.findChildViewById<View>(root, missingId) ?: return@run
            missingId = R.id.viewLineTicketControl
            val viewLineTicketControl = ViewBindings.findChildViewById<View>(root, missingId) ?: return@run
            // The root is cast to LinearLayout, so a layout with any other root type makes this
            // throw ClassCastException.
            return ManageMasaBinding(
                root as LinearLayout,
                textViewCancelMasa,
                textViewEdit,
                textViewPendingApproval,
                textViewShare,
                textViewShowParticipants,
                textViewTicketControl,
                viewLinePendingApproval,
                viewLineTicketControl
            )
        }
        // Reached only after a failed lookup; for example, if textViewShare is absent, missingId
        // is R.id.textViewShare and its resource name goes into the message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(binding: ManageMasaBinding, savedInstanceState: Bundle?) {
        // With no arguments at all, the id falls back to empty and the ints to 0; getInt itself
        // already returns 0 for an absent key, so the elvis only covers a null Bundle.
        val masaId = arguments?.getString("MASA_ID_EXTRA_KEY").orEmpty()
        val participantsCount = arguments?.getInt("ATTENDEE_COUNT_EXTRA_KEY") ?: 0
        val pendingApprovalsCount = arguments?.getInt("PENDING_ATTENDEE_COUNT_EXTRA_KEY") ?: 0
        val venueType = arguments?.getInt("VENUE_TYPE_EXTRA_KEY") ?: 0
        // The three-argument BundleCompat.getParcelable reads the model the same way across API
        // levels and yields null when the key is absent.
        val masaModel = arguments?.let {
            BundleCompat.getParcelable(it, "MASA_MODEL_EXTRA_KEY", MasaDetailResponseModel::class.java)
        }
        // True when some category has isPublic == false; null-flagged and empty lists do not
        // count, and a null model or list gives false.
        val isPrivateMasa = masaModel?.ticketCategory?.any {
            it.isPublic == false
        } ?: false
        // These calls only ever show rows and never hide them, so the layout's default visibility
        // decides what a public masa sees.
        if (isPrivateMasa)binding.textViewPendingApproval.show()
        if (isPrivateMasa)binding.viewLinePendingApproval.show()
        // Ticket control (checking tickets at the door) shows for a physical venue, venueType 1.
        if (venueType == 1)binding.textViewTicketControl.show()
        if (venueType == 1)binding.viewLineTicketControl.show()
        // Both labels are filled even when the pending-approval row stays in its default state;
        // for example, participantsCount 3 is passed as the format argument of
        // show_participants_args.
        binding.textViewShowParticipants.text = getString(R.string.show_participants_args, participantsCount)
        binding.textViewPendingApproval.text = getString(R.string.pending_approval_args, pendingApprovalsCount)
        binding.textViewShowParticipants.setOnClickListener(ShowParticipantsClickListener(masaId,this))
        // Share and cancel both pass 7, but to different listener classes with a different
        // argument order; each listener's constructor defines what it expects.
        binding.textViewPendingApproval.setOnClickListener(ClickDispatcher(14, this, 
            masaId))
        // masaModel may be null here if the argument was missing.
        binding.textViewTicketControl.setOnClickListener(MultiActionClickListener(this, masaId, masaModel, 6))
        binding.textViewShare.setOnClickListener(DispatchClickListener(7, masaId, this))
        binding.textViewCancelMasa.setOnClickListener(ActionClickListener(7, masaId, this))
        binding.textViewEdit.setOnClickListener(EditMasaClickListener(this,masaId))
    }
}
