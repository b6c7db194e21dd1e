/*
 * Binds the ticket detail screen in one pass. inflate builds the tree and optionally attaches it,
 * then bind finds all twenty-two child views by id. It passes them in declaration order, together
 * with the root cast to FrameLayout, to the constructor. Every view is required, and the first
 * missing id stops binding with a NullPointerException naming the resource. The constructor is
 * positional, so adding or reordering a field means changing the constructor call in bind the same
 * way.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.StateLayout

/**
 * Binding for activity_ticket_detail: one ticket (masa, dates, venue, QR or online link) with close, directions/copy and cancel buttons.
 */
class TicketDetailBinding(
    private val rootView: FrameLayout,
    @JvmField val buttonCancel: Button,
    @JvmField val buttonClose: Button,
    @JvmField val buttonNavigate: Button,
    @JvmField val fullSizeProgressBar: StateLayout,
    @JvmField val imageMasaInfo: ImageView,
    @JvmField val imageViewClose: ImageView,
    @JvmField val imageViewQrCode: ImageView,
    @JvmField val linearLayoutOnlineLinkContainer: LinearLayout,
    @JvmField val linearLayoutTicketContainer: LinearLayout,
    @JvmField val progressBarCancel: ProgressBar,
    @JvmField val textEndDate: TextView,
    @JvmField val textEndTime: TextView,
    @JvmField val textMasaHost: TextView,
    @JvmField val textMasaName: TextView,
    @JvmField val textStartDate: TextView,
    @JvmField val textStartTime: TextView,
    @JvmField val textTicketName: TextView,
    @JvmField val textViewAddressTitle: TextView,
    @JvmField val textViewCancelled: TextView,
    @JvmField val textViewLocationAdress: TextView,
    @JvmField val textViewLocationTitle: TextView,
    @JvmField val ticketNameLinearLayout: LinearLayout,
) : ViewBinding {

    /**
     * Returns the root that bind cast to FrameLayout; all the children above live under it.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TicketDetailBinding {
            // The parent is passed only for layout params; attachToRoot stays false and attaching
            // is left to the branch below.
            val view = inflater.inflate(R.layout.activity_ticket_detail, parent, false)
            if (attachToParent) {
                // A null parent skips the add silently, even when attachToParent is true.
                parent?.addView(view)
            }
            return bind(view)
        }

        /**
         * Same as passing no parent and no attach; the root is left detached for the caller to
         * place.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TicketDetailBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): TicketDetailBinding {
            // Each lookup searches below view for the id; the first one not found throws, so later
            // ids are not checked.
            val buttonCancel = ViewBindings.findChildViewById<Button>(view, R.id.buttonCancel) ?: throw missing(view, R.id.buttonCancel)
            val buttonClose = ViewBindings.findChildViewById<Button>(view, R.id.buttonClose) ?: throw missing(view, R.id.buttonClose)
            val buttonNavigate = ViewBindings.findChildViewById<Button>(view, R.id.buttonNavigate) ?: throw missing(view, R.id.buttonNavigate)
            // The id fullSizeProgressBar is looked up as a StateLayout, so the field of that name
            // holds a StateLayout.
            val fullSizeProgressBar = ViewBindings.findChildViewById<StateLayout>(view, R.id.fullSizeProgressBar) ?: throw missing(view, R.id.fullSizeProgressBar)
            val imageMasaInfo = ViewBindings.findChildViewById<ImageView>(view, R.id.imageMasaInfo) ?: throw missing(view, R.id.imageMasaInfo)
            val imageViewClose = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewClose) ?: throw missing(view, R.id.imageViewClose)
            val imageViewQrCode = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewQrCode) ?: throw missing(view, R.id.imageViewQrCode)
            val linearLayoutOnlineLinkContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayoutOnlineLinkContainer) ?: throw missing(view, R.id.linearLayoutOnlineLinkContainer)
            val linearLayoutTicketContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayoutTicketContainer) ?: throw missing(view, R.id.linearLayoutTicketContainer)
            // progressBarCancel and fullSizeProgressBar are distinct views, each looked up and
            // required on its own.
            val progressBarCancel = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBarCancel) ?: throw missing(view, R.id.progressBarCancel)
            val textEndDate = ViewBindings.findChildViewById<TextView>(view, R.id.textEndDate) ?: throw missing(view, R.id.textEndDate)
            val textEndTime = ViewBindings.findChildViewById<TextView>(view, R.id.textEndTime) ?: throw missing(view, R.id.textEndTime)
            val textMasaHost = ViewBindings.findChildViewById<TextView>(view, R.id.textMasaHost) ?: throw missing(view, R.id.textMasaHost)
            val textMasaName = ViewBindings.findChildViewById<TextView>(view, R.id.textMasaName) ?: throw missing(view, R.id.textMasaName)
            val textStartDate = ViewBindings.findChildViewById<TextView>(view, R.id.textStartDate) ?: throw missing(view, R.id.textStartDate)
            val textStartTime = ViewBindings.findChildViewById<TextView>(view, R.id.textStartTime) ?: throw missing(view, R.id.textStartTime)
            val textTicketName = ViewBindings.findChildViewById<TextView>(view, R.id.textTicketName) ?: throw missing(view, R.id.textTicketName)
            val textViewAddressTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewAddressTitle) ?: throw missing(view, R.id.textViewAddressTitle)
            val textViewCancelled = ViewBindings.findChildViewById<TextView>(view, R.id.textViewCancelled) ?: throw missing(view, R.id.textViewCancelled)
            // The id looked up is R.id.textViewLocationAdress exactly as spelled; renaming the
            // field does not change the id.
            val textViewLocationAdress = ViewBindings.findChildViewById<TextView>(view, R.id.textViewLocationAdress) ?: throw missing(view, R.id.textViewLocationAdress)
            val textViewLocationTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewLocationTitle) ?: throw missing(view, R.id.textViewLocationTitle)
            val ticketNameLinearLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ticketNameLinearLayout) ?: throw missing(view, R.id.ticketNameLinearLayout)
            // Arguments follow the constructor's order; the root cast to FrameLayout runs last and
            // throws ClassCastException for any other root type.
            return TicketDetailBinding(view as FrameLayout, buttonCancel, buttonClose, buttonNavigate, fullSizeProgressBar, imageMasaInfo, imageViewClose, imageViewQrCode, linearLayoutOnlineLinkContainer, linearLayoutTicketContainer, progressBarCancel, textEndDate, textEndTime, textMasaHost, textMasaName, textStartDate, textStartTime, textTicketName, textViewAddressTitle, textViewCancelled, textViewLocationAdress, textViewLocationTitle, ticketNameLinearLayout)
        }

        /**
         * Resolves the id to its full resource name for the message; the exception is returned for
         * the caller to throw.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
