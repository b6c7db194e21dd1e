/*
 * Lists chat members as rows with avatar, name, follower count and follow state, for the settings
 * sheet in SellaTraSettingsFragment. The caller fills the public moderators list and must set
 * userId before the first bind. The caller also notifies the adapter itself, because the adapter
 * never calls notify methods. Taps on a row's follow button reach onModeratorClick, and binding a
 * row near the end of the list calls onNearEnd so the caller can fetch more.
 */
package app.clicks

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.sellatra.settings.Moderator
import app.binding.UserListItemBinding
import app.auth.register.ClickDispatcher
import extensions.hide
import extensions.loadImage
import extensions.show

class ModeratorListAdapter : RecyclerView.Adapter<ModeratorListAdapter.ModeratorViewHolder>() {

    /**
     * Compared with each row's userId to hide the follow button on the signed-in user's own row.
     * Reading it before assignment throws.
     */
    lateinit var userId: String

    /**
     * Holds no view fields; onBindViewHolder binds the item view again on every call.
     */
    inner class ModeratorViewHolder(binding: UserListItemBinding) : RecyclerView.ViewHolder(binding.root)

    val moderators = ArrayList<Moderator>()
    var onModeratorClick: ((Moderator) -> Unit)? = null
    var onNearEnd: (() -> Unit)? = null
    /**
     * With 30 rows and a threshold of 5, onNearEnd fires when row 24 binds, and again whenever
     * that row is rebound. With fewer than threshold+1 rows the target position is negative, so it
     * never fires.
     */
    var loadMoreThreshold: Int = 0

    override fun getItemCount(): Int {
        return moderators.size
    }

    override fun onBindViewHolder(holder: ModeratorViewHolder, position: Int) {
        with(UserListItemBinding.bind(holder.itemView)) {
            val moderator = moderators[position]
            // A row opens the member's profile (ClickDispatcher branch 2).
            root.setOnClickListener(ClickDispatcher(2, this, moderator))

            // Signals the next page once the bound row is loadMoreThreshold rows before the end.
            if (position == (moderators.size - 1 - loadMoreThreshold)) {
                onNearEnd?.invoke()
            }
            followButton.setOnClickListener { onModeratorClick?.invoke(moderator) }
            avatar.loadImage(moderator.media_sm, R.drawable.ic_profile_gray, R.drawable.ic_profile_gray)
            nameText.text = moderator.fullName

            // Both branches set visibility explicitly because recycled rows keep the state from
            // their previous position.
            if (position == 0) {
                moderatorText.show()
                bottomLine.show()
            } else {
                moderatorText.hide()
                bottomLine.hide()
            }
            followCount.text = "${moderator.followers} ${root.context.getString(R.string.follower)}"


            // Only the value 1 shows the label; any other value hides it.
            if (moderator.isFollowed == 1) {
                followingYouText.show()
            } else {
                followingYouText.hide()
            }
            // Reset on every bind so a recycled row does not keep a spinner from another member.
            followProgress.hide()

            if (moderator.userId == userId) {
                followButton.hide()
            } else {
                // A value of 1 gives the "following" look; anything else gives the filled "follow"
                // look.
                if (moderator.isFollowing == 1) {
                    followButton.setBackgroundColor(Color.parseColor("#0D232323"))
                    followButton.setTextColor(Color.parseColor("#232323"))
                    followButton.text = root.context.getString(R.string.following)
                } else {
                    followButton.setBackgroundColor(Color.parseColor("#232323"))
                    followButton.setTextColor(Color.parseColor("#FFFFFF"))
                    followButton.text = root.context.getString(R.string.follow)
                }
                followButton.show()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModeratorViewHolder {
        // Inflates without attaching, since RecyclerView adds the row itself.
        return ModeratorViewHolder(
            UserListItemBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.chat_board_settings_user_list_item_layout,
                    parent,
                    false,
                ),
            ),
        )
    }
}
