/*
 * Holds the public-profile header views and builds them with bind from an already inflated root.
 * There is no inflate, so the caller owns inflation. bind resolves each child by ID and passes the
 * views positionally to the constructor; a missing ID stops binding with a NullPointerException
 * naming the resource.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import com.google.android.material.imageview.ShapeableImageView

/**
 * The collapsing header of the public profile (layout_profile_display_top): toolbar buttons, photo,
 * name, about text, follower/following counts, interests, follow buttons and the attended row.
 */
class ProfileDisplayTopBinding(
    val rootView: LinearLayout,
    val frameLayoutToolbar: FrameLayout,
    val imageButtonBack: ImageButton,
    val imageButtonMore: ImageButton,
    val header: LinearLayout,
    val shapeableImageViewProfilePicture: ShapeableImageView,
    val textViewName: TextView,
    val buttonVerified: ImageView,
    val about: TextView,
    val followers: TextView,
    val followings: TextView,
    val horizontalScrollViewInterests: HorizontalScrollView,
    val interestsContainer: LinearLayout,
    val textViewFollow: TextView,
    val textViewUnfollow: TextView,
    val progressBarFollow: ProgressBar,
    val linearLayoutAttendeeContainer: LinearLayout,
    val recyclerViewAttended: RecyclerView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): ProfileDisplayTopBinding {
            // findChildViewById searches below rootView, not rootView itself. T is inferred from
            // the constructor parameter each call fills, so a view of an unexpected class at an ID
            // fails with ClassCastException during bind.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments are positional and several share a type: about, followers, followings,
            // textViewFollow and textViewUnfollow are all TextViews. Swapping two of those
            // compiles and runs but wires each field to the wrong view.
            return ProfileDisplayTopBinding(
                rootView as LinearLayout,
                find(R.id.frameLayoutToolbar),
                find(R.id.imageButtonBack),
                find(R.id.imageButtonMore),
                find(R.id.header),
                find(R.id.shapeableImageViewProfilePicture),
                find(R.id.textViewName),
                find(R.id.buttonVerified),
                find(R.id.about),
                find(R.id.followers),
                find(R.id.followings),
                find(R.id.horizontalScrollViewInterests),
                find(R.id.interestsContainer),
                find(R.id.textViewFollow),
                find(R.id.textViewUnfollow),
                find(R.id.progressBarFollow),
                find(R.id.linearLayoutAttendeeContainer),
                find(R.id.recyclerViewAttended),
            )
        }
    }
}
