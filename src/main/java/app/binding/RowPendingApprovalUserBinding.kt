/*
 * Binds one user row made of a nested user part and four action frames, each holding a button and
 * its progress bar. inflate inflates row_pending_approval_user, optionally adds it to the parent
 * and calls bind. bind first builds a UserItemBinding from views inside the nested viewUser
 * container, then finds the twelve action views from the row root. Any missing ID throws a
 * NullPointerException naming the resource.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import com.google.android.material.imageview.ShapeableImageView

/**
 * One user row of the user lists (row_pending_approval_user): the user part (viewUser, the search
 * user row) and the approve/reject/follow/unfollow buttons, each in a frame with its spinner.
 */
class RowPendingApprovalUserBinding(
    val rootView: LinearLayout,
    val viewUser: UserItemBinding,
    val frameLayoutApprove: FrameLayout,
    val buttonApprove: Button,
    val progressBarApprove: ProgressBar,
    val frameLayoutReject: FrameLayout,
    val buttonReject: Button,
    val progressBarReject: ProgressBar,
    val frameLayoutFollow: FrameLayout,
    val buttonFollow: Button,
    val progressBarFollow: ProgressBar,
    val frameLayoutUnfollow: FrameLayout,
    val buttonUnfollow: Button,
    val progressBarUnfollow: ProgressBar,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RowPendingApprovalUserBinding {
            val root = inflater.inflate(R.layout.row_pending_approval_user, parent, false)
            // The row is inflated against parent but left unattached, so the returned view is the
            // row itself; it is then added by hand. A null parent skips the add.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): RowPendingApprovalUserBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // viewUser must be a LinearLayout; any other class there fails the cast at this point,
            // before any other lookup.
            val userView = find<LinearLayout>(R.id.viewUser)
            // findInUser searches only below userView, so the four user IDs resolve inside the
            // nested part even if the row holds views with the same IDs elsewhere.
            fun <T : View> findInUser(id: Int): T = ViewBindings.findChildViewById<T>(userView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Three of the four user views are TextViews, so their order must follow
            // UserItemBinding's constructor: follower count, is-follower, then name.
            val viewUser = UserItemBinding(
                userView,
                findInUser<ShapeableImageView>(R.id.shapeableImageViewAvatar),
                findInUser<TextView>(R.id.textViewFollowerCount),
                findInUser<TextView>(R.id.textViewIsFollower),
                findInUser<TextView>(R.id.textViewName),
            )
            return RowPendingApprovalUserBinding(
                rootView as LinearLayout,
                viewUser,
                find(R.id.frameLayoutApprove),
                find(R.id.buttonApprove),
                find(R.id.progressBarApprove),
                find(R.id.frameLayoutReject),
                find(R.id.buttonReject),
                find(R.id.progressBarReject),
                find(R.id.frameLayoutFollow),
                find(R.id.buttonFollow),
                find(R.id.progressBarFollow),
                find(R.id.frameLayoutUnfollow),
                find(R.id.buttonUnfollow),
                find(R.id.progressBarUnfollow),
            )
        }
    }
}
