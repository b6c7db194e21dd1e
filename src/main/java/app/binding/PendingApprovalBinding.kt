/*
 * Holds the pending-approval screen's views, each passed to the constructor with no lookup or
 * validation here. rootView and constraintLayoutTop are both ConstraintLayouts. A builder that
 * swaps them still compiles but makes getRoot return the header instead of the root.
 */
package app.binding

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView

/**
 * The join-requests screen of a private masa (activity_pending_approval): the masa header and the
 * list of pending users; PendingApprovalActivity looks the views up and builds it.
 */
class PendingApprovalBinding(
    val rootView: ConstraintLayout,
    val buttonClose: Button,
    val constraintLayoutTop: ConstraintLayout,
    val frameLayoutLoader: FrameLayout,
    val imageViewLocation: ImageView,
    val imageViewMasaThumb: ShapeableImageView,
    val progressBarLoadMore: ProgressBar,
    val recyclerView: RecyclerView,
    val textViewDateAndTime: TextView,
    val textViewEmptyTitle: TextView,
    val textViewLocation: TextView,
    val textViewPendingCount: TextView,
    val textViewRemainingTickets: TextView,
    val textViewTitle: TextView,
) : ViewBinding {
    /**
     * Returns rootView as given; constraintLayoutTop is never used as the root here.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
