/*
 * Fills one attendee row: avatar, name, follower count, a follows-you label and a follow button.
 * The button's look, text and visibility depend on the follow, loading and own-profile state.
 * Every visual property is set again on each bind, because a recycled row keeps whatever the
 * previous attendee left. Taps go to the adapter's callback, whose observers change the model and
 * ask for a rebind.
 */
package app.attendees

import android.view.View
import app.binding.ParticipatedRowBinding
import extensions.hide
import extensions.show
import app.ui2.ItemViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import android.widget.ImageView
import android.widget.TextView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.detail.attendees.AttendeeModel

class AttendeeViewHolder(
    private val binding: ParticipatedRowBinding,
    val onFollowClick: ((
        position: Int, follow: Boolean, attendee: AttendeeModel
    ) -> Unit)?,
    private val attendeeStyle: AttendeeStyleModel,
    private val userId: String,
) : ItemViewHolder<AttendeeModel>(binding)
{
    private companion object
    {
        private const val DEFAULT_VALUE = 0
    }

    override fun bind(model: AttendeeModel)
    {
        Glide.with(itemView).load(model.mediaSmall).transform(CircleCrop())
            .placeholder(R.drawable.ic_profile_gray).error(R.drawable.ic_profile_gray)
            .into(binding.buttonRatings as ImageView)
        (binding.rowDetail as TextView).text = model.fullName
        // A null follower count prints as 0 through the followers_count_args format.
        val followers = itemView.resources.getString(
            R.string.followers_count_args, (model.followers ?: DEFAULT_VALUE).toString()
        )
        binding.textViewComment.text = followers
        val textViewIsFollower = binding.startReviewDisplay
        // Hidden first so that a recycled row does not keep the label. It shows again only for
        // attendees who follow the viewer but are not followed back.
        textViewIsFollower.hide()
        // The names bind by position, in the declaration order of AttendeeStyleModel, so
        // reordering its fields would silently swap colours and fonts here.
        val (followColorStateList, followTextFont, followTextColor, followedColorStateList, followedTexFont, followedTexColor) = attendeeStyle
        val buttonFollow = binding.materialButtonRateAndComment
        if (model.isFollowing == 1)
        {
            buttonFollow.backgroundTintList = followedColorStateList
            buttonFollow.typeface = followedTexFont
            buttonFollow.setTextColor(followedTexColor)
            buttonFollow.setText(R.string.following)
        }
        else
        {
            buttonFollow.backgroundTintList = followColorStateList
            buttonFollow.typeface = followTextFont
            buttonFollow.setTextColor(followTextColor)
            buttonFollow.setText(R.string.follow)
            if (model.isFollowed == 1)
            {
                textViewIsFollower.show()
            }
        }
        buttonFollow.setOnClickListener {
            // The flag reflects the state at bind time: true means the attendee is followed, so
            // the handler unfollows.
            onFollowClick?.invoke(
                bindingAdapterPosition, model.isFollowing == 1, model
            )
        }
        if (model.loading == true)
        {
            // INVISIBLE keeps the button's space, so the row does not resize while loading.
            buttonFollow.visibility = View.INVISIBLE
            binding.frameLayoutRating.show()
        }
        else
        {
            buttonFollow.show()
            binding.frameLayoutRating.visibility = View.INVISIBLE
        }
        // Checked last because the branch above may have shown the button; the viewer's own row
        // never shows it.
        if (userId == model.userId)
        {
            buttonFollow.visibility = View.INVISIBLE
        }
    }
}
