/*
 * Binds one participated-event row. bindContent fills the embedded list-item layout from the
 * event, and bindActions sets up the rating stars, the comment text and a rate-or-edit button
 * whose label and visibility depend on existing feedback and the event's end time. Both card tap
 * targets open the detail by event id, while the button hands the whole event to the edit
 * callback.
 */
package participated.data

import app.binding.MasaListItemBinding
import app.binding.ParticipatedRowBinding
import extensions.hide
import extensions.show
import app.ui2.ItemViewHolder
import com.bumptech.glide.Glide
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.common.ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent
import java.util.Date
import com.dralerex.wellemex.ui.custom.StarReviewDisplayView
import util.parseBackendDate
import util.changeFormat
import util.formatDecimal

class ParticipatedEventViewHolder(
    private val binding: ParticipatedRowBinding,
    val onClickEditOrAdd: (ParticipatedOrCreatedEvent) -> Unit,
    val onClickOpenMasaDetailActivity: (String) -> Unit
) : ItemViewHolder<ParticipatedEventItemUiState>(binding) {

    override fun bind(data: ParticipatedEventItemUiState) {
        bindContent(data)
        bindActions(data)
    }

    private fun bindContent(data: ParticipatedEventItemUiState) {
        // The cast throws if rowDetail is not a MasaListItemBinding.
        val rowBinding: MasaListItemBinding = binding.rowDetail as MasaListItemBinding
        val eventData = data.event

        rowBinding.titleText.text = eventData.title.orEmpty()

        rowBinding.dateAndTimeText.text = eventData.start.changeFormat("dd MMMM • HH:mm")

        rowBinding.locationText.text = eventData.venue?.name ?: ""

        rowBinding.favoriteButton.hide()

        // Only a positive average rating is shown; null or 0.0 hides both the rating text and the
        // ratings button.
        if (eventData.rating != null && eventData.rating > 0.0) {
            rowBinding.ratingText.show()
            rowBinding.ratingText.text = formatDecimal(1, eventData.rating)
            binding.buttonRatings.show()
        } else {
            rowBinding.ratingText.hide()
            binding.buttonRatings.hide()
        }

        // Rows whose event id is null ignore taps.
        rowBinding.rootView.setOnClickListener {
            data.event.id?.let { onClickOpenMasaDetailActivity(it) }
        }

        // Venue type 0 gets the online icon; any other type, or a missing venue, gets the location
        // pin.
        val isOnline = eventData.venue?.type == 0
        rowBinding.locationIcon.setImageResource(
            if (isOnline) R.drawable.ic_zoom_online_12 else R.drawable.ic_location_pin
        )

        Glide.with(binding.root)
            .load(eventData.mediaSmall.orEmpty())
            .into(rowBinding.thumbImage)
    }

    private fun bindActions(data: ParticipatedEventItemUiState) {
        binding.buttonRatings.setOnClickListener {
            data.event.id?.let { onClickOpenMasaDetailActivity(it) }
        }

        // Every branch sets visibility both ways, because recycled holders would otherwise keep
        // the previous row's state.
        if (data.hasRating) {
            binding.frameLayoutRating.show()
            (binding.startReviewDisplay as StarReviewDisplayView).setRating(data.event.comment?.rating ?: 0)
        } else {
            binding.frameLayoutRating.hide()
        }

        if (data.hasDescription) {
            binding.textViewComment.show()
            binding.textViewComment.text = data.event.comment?.description
        } else {
            binding.textViewComment.hide()
        }

        val shouldShowEditButton = data.hasDescription || data.hasRating
        if (shouldShowEditButton) {
            binding.materialButtonRateAndComment.show()
            binding.materialButtonRateAndComment.text =
                itemView.resources.getString(R.string.edit)
        } else {
            // With no feedback yet, the button is hidden while the event has not ended. A missing
            // end date, or one that parses to null, falls back to the current time.
            val eventEndDate = data.event.end?.let {
                parseBackendDate(it)
            } ?: Date()
            val isFutureOrUnknown = eventEndDate >= Date()

            // In this branch both flags are already false, so only the end date decides. An event
            // that ended yesterday shows rate_or_comment, while one ending tomorrow hides the
            // button.
            if (!data.hasDescription && !data.hasRating && isFutureOrUnknown) {
                binding.materialButtonRateAndComment.hide()
            } else {
                binding.materialButtonRateAndComment.show()
                binding.materialButtonRateAndComment.text =
                    itemView.resources.getString(R.string.rate_or_comment)
            }
        }

        binding.materialButtonRateAndComment.setOnClickListener {
            onClickEditOrAdd(data.event)
        }
    }
}
