/*
 * Holds every view of the own-profile header as a read-only property: photo, name, bio, follower
 * and following counts, earnings, verification buttons and progress views, the toolbar and an
 * error view. It has no inflate or bind, so whoever constructs it must already have looked each
 * view up. ProfileFragmentBinding carries it as viewTop.
 */
package app.binding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.dralerex.wellemex.ui.custom.ErrorContentView
import com.dralerex.wellemex.ui.custom.ProfileProgressView
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * The header of the own-profile screen (the viewTop include of fragment_profile). rootView and
 * constraintLayoutTop are the same ConstraintLayout.
 */
class ProfileContentBinding(
    val rootView: ConstraintLayout,
    val buttonCheckEmail: Button,
    val buttonVerified: MaterialButton,
    val buttonVerifyEmail: Button,
    val constraintLayoutTop: ConstraintLayout,
    val emptyContentView: ErrorContentView,
    val frameLayoutToolbar: FrameLayout,
    val frameLayoutVerify: FrameLayout,
    val imageButtonMore: ImageButton,
    val linearLayoutEarningContainer: LinearLayout,
    val linearLayoutEarningContent: LinearLayout,
    val linearLayoutFollowerContainer: LinearLayout,
    val linearLayoutFollowingContainer: LinearLayout,
    val linearLayoutLastCreatedTable: LinearLayout,
    val materialButtonReviewDetail: MaterialButton,
    val profileProgressView: ProfileProgressView,
    val progressIndicatorVerify: CircularProgressIndicator,
    val shapeableImageViewProfilePicture: ShapeableImageView,
    val textViewBio: TextView,
    val textViewFollowerCount: TextView,
    val textViewFollowingCount: TextView,
    val textViewName: TextView,
    val textViewProfit: TextView,
    val viewEarningsBottom: View,
    val viewEarningsTop: View,
) : ViewBinding {
    /**
     * Narrows the return type to ConstraintLayout, so callers get the header's layout without a
     * cast. Because rootView is also public, getRoot and rootView return the same object.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
