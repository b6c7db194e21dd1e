/*
 * Binds each rating to an inflated row; rows are reused, so bind sets every view, visibility
 * included.
 */
package common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.RatingItemBinding
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import util.changeFormat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.rates.RatingItemModel

/**
 * Rows of the ratings screen: who rated, the stars given, the comment and when it was written.
 */
class RatingsAdapter : ItemAdapter<RatingItemModel>() {

    /**
     * Inflated with the parent for layout params but not attached, since the RecyclerView attaches
     * rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<RatingItemModel> =
        RatingViewHolder(RatingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    class RatingViewHolder(private val binding: RatingItemBinding) : ItemViewHolder<RatingItemModel>(binding) {

        override fun bind(item: RatingItemModel) {
            // Loads the small photo when there is one, else the full one, cropped round; the gray
            // icon shows while loading and when the load fails.
            Glide.with(itemView)
                .load(item.user.mediaSm ?: item.user.media)
                .placeholder(R.drawable.ic_profile_gray)
                .error(R.drawable.ic_profile_gray)
                .transform(CircleCrop())
                .into(binding.imageViewUser)
            binding.textViewName.text = item.user.name
            binding.starDisplayView.setRating(item.value.toFloat())
            // A rating without a comment shows no comment line.
            binding.textViewComment.text = item.description
            // Set both ways because a reused row may have been hidden; whitespace-only text counts
            // as no comment.
            binding.textViewComment.visibility =
                if (item.description.isNullOrBlank()) View.GONE else View.VISIBLE
            binding.textViewDate.text = item.createdOn.changeFormat("dd MMMM yyyy")
        }
    }
}
