/*
 * Stores one created-masa row's views, all as passed by the caller. These are the image frame and
 * image, title, date day and month, time, location, cost with its currency, rating, a cancelled
 * label, the progress view, and buttons for pending approvals, ratings and participants.
 */
package app.binding

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dralerex.wellemex.ui.custom.ProfileProgressView
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView

/**
 * Binding of row_profile_created_masa, one row of the created-masa tab. CreatedEventsAdapter looks
 * the views up and builds it.
 */
class RowProfileCreatedMasaBinding(
    val rootView: LinearLayout,
    val frameLayoutImage: FrameLayout,
    val materialButtonPendingApproval: MaterialButton,
    val materialButtonRatings: MaterialButton,
    val materialButtonShowParticipants: MaterialButton,
    val profileProgressView: ProfileProgressView,
    val shapeableImageView: ShapeableImageView,
    val textViewCancelled: TextView,
    val textViewCost: TextView,
    val textViewCostCurrency: TextView,
    val textViewDateDay: TextView,
    val textViewDateMonth: TextView,
    val textViewLocation: TextView,
    val textViewRating: TextView,
    val textViewTime: TextView,
    val textViewTitle: TextView,
) : ViewBinding {
    /**
     * Returns rootView, narrowed to LinearLayout so callers need no cast.
     */
    override fun getRoot(): LinearLayout = rootView
}
