/*
 * Binds an already inflated user list row, fetching eight required children by id and exposing
 * them as typed fields. bind checks them in a fixed order, avatar first and name text last, and
 * records each id in missingId before its lookup, so any absence ends in a NullPointerException
 * naming the first missing view. A root that is not a LinearLayout fails only after every child is
 * found.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dralerex.wellemex.R
import androidx.viewbinding.ViewBindings

/**
 * All eight child fields are non-null, since bind builds the binding only after every lookup
 * succeeded.
 */
class UserListItemBinding(
  val rootView: LinearLayout,
  val avatar: ImageView,
  val bottomLine: ImageView,
  val followButton: MaterialButton,
  val followProgress: CircularProgressIndicator,
  val followCount: TextView,
  val followingYouText: TextView,
  val moderatorText: TextView,
  val nameText: TextView,
) : ViewBinding {
  /**
   * Narrows the return type to LinearLayout so callers get the row's root without a cast.
   */
  override fun getRoot(): LinearLayout = rootView

  companion object {
    @JvmStatic
    fun bind(rootView: View): UserListItemBinding {
      // Reassigned before each lookup; if, say, the follow button and the follow count are both
      // absent, the error names userListFollowButton, since it is checked first.
      var missingId: Int
      missingId = R.id.userListAvatarImageView
      val avatar = ViewBindings.findChildViewById<View>(rootView, R.id.userListAvatarImageView) as ImageView?
      if (avatar != null) {
        missingId = R.id.userListBottomLineImageView
        val bottomLine = ViewBindings.findChildViewById<View>(rootView, R.id.userListBottomLineImageView) as ImageView?
        if (bottomLine != null) {
          missingId = R.id.userListFollowButton
          val followButton = ViewBindings.findChildViewById<View>(rootView, R.id.userListFollowButton) as MaterialButton?
          if (followButton != null) {
            missingId = R.id.userListFollowCircularProgress
            // The progress view must be a CircularProgressIndicator; another view type under this
            // id throws ClassCastException.
            val followProgress = ViewBindings.findChildViewById<View>(rootView, R.id.userListFollowCircularProgress) as CircularProgressIndicator?
            if (followProgress != null) {
              missingId = R.id.userListFollowCountTextView
              val followCount = ViewBindings.findChildViewById<View>(rootView, R.id.userListFollowCountTextView) as TextView?
              if (followCount != null) {
                missingId = R.id.userListFollowingYouTextView
                val followingYouText = ViewBindings.findChildViewById<View>(rootView, R.id.userListFollowingYouTextView) as TextView?
                if (followingYouText != null) {
                  missingId = R.id.userListModeratorTextView
                  val moderatorText = ViewBindings.findChildViewById<View>(rootView, R.id.userListModeratorTextView) as TextView?
                  if (moderatorText != null) {
                    missingId = R.id.userListNameTextView
                    val nameText = ViewBindings.findChildViewById<View>(rootView, R.id.userListNameTextView) as TextView?
                    if (nameText != null) {
                      return UserListItemBinding(rootView as LinearLayout, avatar, bottomLine, followButton, followProgress, followCount, followingYouText, moderatorText, nameText)
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Reached only when a lookup returned null; getResourceName turns missingId into a readable
      // resource name for the message.
      val resourceName = rootView.getResources().getResourceName(missingId)
      throw NullPointerException("Missing required view with ID: " + resourceName)
    }
  }
}
