/*
 * Binds one UserListItemUiState into a pending-approval row: the name, follower count and avatar,
 * five click callbacks that receive the row's user, and the button states. Each bind runs in a
 * fixed order: inProgress picks spinners and disabled views, then isEnable and the four show flags
 * set the approve button and the frame visibility, then isFollowed toggles the follower badge.
 */
package app.ui.userlist

import android.view.View
import app.binding.RowPendingApprovalUserBinding
import extensions.hide
import app.deeplink.setDisabledAnimated
import app.deeplink.setEnabledAnimated
import extensions.show
import app.ui2.ItemViewHolder
import com.bumptech.glide.Glide
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.userlist.ProgressLocations
import com.dralerex.wellemex.ui.userlist.model.MasaUserResponseModel

class PendingUserViewHolder(
    private val viewBinding: RowPendingApprovalUserBinding,
    val onUserClick: (user: MasaUserResponseModel) -> Unit,
    val onApproveClick: (user: MasaUserResponseModel) -> Unit,
    val onRejectClick: (user: MasaUserResponseModel) -> Unit,
    val onFollowClick: (user: MasaUserResponseModel) -> Unit,
    val onUnfollowClick: (user: MasaUserResponseModel) -> Unit
) : ItemViewHolder<UserListItemUiState>(viewBinding) {
    override fun bind(data: UserListItemUiState) {
        with(viewBinding){
            with(viewUser){
                // A null full name renders as an empty label.
                name.text = data.user.fullName.orEmpty()
                followerCount.text = itemView.resources.getString(
                    R.string.followers_count_args,
                    data.user.followers.toString()
                )
                // With a null or blank URL no Glide request starts and the placeholder is set
                // directly; with a URL, the same placeholder shows while loading and stays if the
                // load fails.
                if (!data.user.mediaSmall.isNullOrBlank()) {
                    Glide.with(avatar)
                        .load(data.user.mediaSmall)
                        .placeholder(R.drawable.ic_user_placeholder)
                        .error(R.drawable.ic_user_placeholder)
                        .into(avatar)
                }else{
                    avatar.setImageResource(R.drawable.ic_user_placeholder)
                }

                // Listeners are reassigned on every bind, so each lambda captures the user bound
                // now rather than one from an earlier position of this recycled holder.
                buttonApprove.setOnClickListener {
                    onApproveClick.invoke(data.user)
                }
                buttonReject.setOnClickListener {
                    onRejectClick.invoke(data.user)
                }
                buttonFollow.setOnClickListener {
                    onFollowClick.invoke(data.user)
                }
                buttonUnfollow.setOnClickListener {
                    onUnfollowClick.invoke(data.user)
                }
                root.setOnClickListener {
                    onUserClick.invoke(data.user)
                }

                // Only the else branch, taken for any value other than the four listed, restores
                // all buttons and hides all four spinners; each in-progress branch touches just
                // its own views. APPROVE and REJECT also disable the other button and the whole
                // row, while FOLLOW and UNFOLLOW leave the row clickable.
                when(data.inProgress){

                    ProgressLocations.APPROVE -> {
                        // INVISIBLE keeps the button's space in the layout while its spinner is
                        // shown.
                        buttonApprove.visibility = View.INVISIBLE
                        progressBarApprove.show()
                        buttonReject.setDisabledAnimated()
                        root.setDisabledAnimated()
                    }
                    ProgressLocations.REJECT -> {
                        buttonApprove.setDisabledAnimated()
                        root.setDisabledAnimated()
                        progressBarReject.show()
                        buttonReject.visibility = View.INVISIBLE
                    }
                    ProgressLocations.FOLLOW -> {
                        buttonFollow.visibility = View.INVISIBLE
                        progressBarFollow.show()
                    }
                    ProgressLocations.UNFOLLOW -> {
                        buttonUnfollow.visibility = View.INVISIBLE
                        progressBarUnfollow.show()
                    }
                    else -> {
                        root.setEnabledAnimated()
                        buttonApprove.show()
                        buttonApprove.setEnabledAnimated()
                        buttonReject.show()
                        buttonReject.setEnabledAnimated()
                        progressBarApprove.hide()
                        progressBarReject.hide()
                        progressBarFollow.hide()
                        progressBarUnfollow.hide()
                        buttonFollow.show()
                        buttonUnfollow.show()
                    }
                }
                // Written after the progress branch, so isEnable is the last direct write to the
                // approve button's enabled flag on each bind.
                buttonApprove.isEnabled = data.isEnable
                // Frame visibility comes only from the show flags, independent of inProgress.
                if (data.showApproveButton){
                    frameLayoutApprove.show()
                }else{
                    frameLayoutApprove.hide()
                }
                if (data.showRejectButton){
                    frameLayoutReject.show()
                }else{
                    frameLayoutReject.hide()
                }
                if (data.showFollowButton){
                    frameLayoutFollow.show()
                    // The follow label is reset to the localized text whenever its frame is shown.
                    buttonFollow.text = itemView.context.getString(R.string.follow)
                }else{
                    frameLayoutFollow.hide()
                }
                if (data.showUnfollowButton){
                    frameLayoutUnfollow.show()
                }else{
                    frameLayoutUnfollow.hide()
                }

                // Only the value 1 shows the follower badge; 0 or any other number hides it.
                if (data.isFollowed == 1){
                    isFollower.show()
                }else{
                    isFollower.hide()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
