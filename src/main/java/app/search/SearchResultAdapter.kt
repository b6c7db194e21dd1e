/*
 * Lists mixed search results in one RecyclerView, where masa items, user items and plain title
 * strings each get their own row layout and holder. searchText is set from outside and drives
 * highlighting: at bind time each holder finds the first case-insensitive match in its title or
 * name and marks it with the bold font and an underline. User rows also load an avatar and show
 * the follower count and follow status.
 */
package app.search

import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.FragmentHostBinding
import app.binding.PhotoItemBinding
import app.binding.UserItemBinding
import extensions.gone
import extensions.visible
import app.layout.inflateLayout
import app.text.CustomTypefaceSpan
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.search.MasaSearchItemModel
import com.dralerex.wellemex.ui.search.UserSearchItemModel
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings

class SearchResultAdapter : ItemAdapter<Any>() {

    /**
     * Read by the holders at bind, so a change reaches each row when it is next bound.
     */
    var searchText: String = ""

    /**
     * Type codes: 0 for MasaSearchItemModel, 1 for UserSearchItemModel and 2 for anything else.
     * onCreateViewHolder turns them back into layouts, and any code other than 0 or 1 gets the
     * title layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is MasaSearchItemModel -> 0
            is UserSearchItemModel -> 1
            else -> 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Any> {
        return when (viewType) {
            0 -> {
                // The root of the masa layout must be a TextView; the same TextView is passed as
                // both views of the binding.
                val view = inflateLayout(parent, R.layout.search_item_layout, parent, false)
                    ?: throw NullPointerException("rootView")
                val textView = view as TextView
                val binding = PhotoItemBinding(textView, textView, 2)
                MasaItemViewHolder(binding)
            }
            1 -> {
                val view = inflateLayout(parent, R.layout.search_user_item_layout, parent, false)
                // Track the id being looked up so a missing view can be reported
                var missingId = R.id.shapeableImageViewAvatar
                val avatar = ViewBindings.findChildViewById<View>(view, R.id.shapeableImageViewAvatar) as ShapeableImageView?
                if (avatar != null) {
                    missingId = R.id.textViewFollowerCount
                    val followerCount = ViewBindings.findChildViewById<View>(view, R.id.textViewFollowerCount) as TextView?
                    if (followerCount != null) {
                        missingId = R.id.textViewIsFollower
                        val isFollower = ViewBindings.findChildViewById<View>(view, R.id.textViewIsFollower) as TextView?
                        if (isFollower != null) {
                            missingId = R.id.textViewName
                            val name = ViewBindings.findChildViewById<View>(view, R.id.textViewName) as TextView?
                            if (name != null) {
                                // The layout root must be a LinearLayout, or the cast throws
                                // ClassCastException.
                                val binding = UserItemBinding(view as LinearLayout, avatar, followerCount, isFollower, name)
                                return UserItemViewHolder(binding)
                            }
                        }
                    }
                }
                // Reached only when a child lookup fails. missingId names the first absent view,
                // for example textViewIsFollower when the avatar and follower count were found.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            else -> {
                // Code 2 and any other code end up here. The root of the title layout must be a
                // TextView.
                val view = inflateLayout(parent, R.layout.search_title_item_layout, parent, false)
                    ?: throw NullPointerException("rootView")
                val textView = view as TextView
                val binding = FragmentHostBinding(textView, textView, 1)
                TitleViewHolder(binding)
            }
        }

    }

    inner class MasaItemViewHolder(private val binding: PhotoItemBinding) :
        ItemViewHolder<Any>(binding) {

        override fun bind(data: Any) {
            // The cast throws ClassCastException if the item and the holder type do not match.
            data as MasaSearchItemModel

            (binding.secondaryView as TextView).text = data.title
            if (searchText.isNotEmpty()) {
                // Only the first match is marked. Example: title "Green tea" with searchText "TEA"
                // gives start 6, and both spans cover 6 to 9.
                val start = data.title.indexOf(searchText, ignoreCase = true)
                if (start > -1) {
                    val spannableString = SpannableString(data.title)
                    spannableString.setSpan(
                        CustomTypefaceSpan(
                            ResourcesCompat.getFont(itemView.context, R.font.nunito_extrabold)
                        ), start, start + searchText.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    spannableString.setSpan(
                        UnderlineSpan(),
                        start,
                        start + searchText.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    (binding.secondaryView as TextView).text = spannableString
                }
            }
        }
    }

    inner class UserItemViewHolder(private val binding: UserItemBinding) :
        ItemViewHolder<Any>(binding) {

        override fun bind(data: Any) {
            data as UserSearchItemModel

            // A null or blank photo skips Glide and shows the placeholder directly. A failed load
            // also falls back to the placeholder.
            val photo = data.photo
            if (!photo.isNullOrBlank()) {
                Glide.with(binding.avatar)
                    .load(data.photo)
                    .placeholder(R.drawable.ic_user_placeholder)
                    .error(R.drawable.ic_user_placeholder)
                    .into(binding.avatar)
            } else {
                binding.avatar.setImageResource(R.drawable.ic_user_placeholder)
            }

            // The full name gets the same first-match highlighting as masa titles, with the plain
            // name set first to clear any old spans.
            binding.name.text = data.fullName
            if (searchText.isNotEmpty()) {
                val start = data.fullName.indexOf(searchText, ignoreCase = true)
                if (start > -1) {
                    val spannableString = SpannableString(data.fullName)
                    spannableString.setSpan(
                        CustomTypefaceSpan(
                            ResourcesCompat.getFont(itemView.context, R.font.nunito_extrabold)
                        ), start, start + searchText.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    spannableString.setSpan(
                        UnderlineSpan(),
                        start,
                        start + searchText.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    binding.name.text = spannableString
                }
            }

            // A null follower count is shown as 0.
            binding.followerCount.text =
                itemView.resources.getString(R.string.followers_count_args, (data.followers ?: 0).toString())

            // Made visible first because a recycled holder may have been hidden by the last branch
            // below.
            binding.isFollower.visible()
            // Following 1 and followed 1 show each_following. Following 1 with followed 0 or null
            // shows followed. Following 0 with followed 1 shows following_you. Any other pair,
            // including a null isFollowing, hides the label.
            if (data.isFollowing != null && data.isFollowing == 1 && data.isFollowed == 1) {
                binding.isFollower.text = itemView.context.getString(R.string.each_following)
            } else if (data.isFollowing != null && data.isFollowing == 1 && (data.isFollowed ?: 0) == 0) {
                binding.isFollower.text = itemView.context.getString(R.string.followed)
            } else if (data.isFollowing != null && data.isFollowing == 0 && (data.isFollowed ?: 0) == 1) {
                binding.isFollower.text = itemView.context.getString(R.string.following_you)
            } else {
                binding.isFollower.gone()
            }
        }
    }

    /**
     * Section header row. Its item must be a String, or the cast throws.
     */
    class TitleViewHolder(private val binding: FragmentHostBinding) : ItemViewHolder<Any>(binding) {
        override fun bind(data: Any) {
            data as String
            (binding.view as TextView).text = data
        }
    }
}
