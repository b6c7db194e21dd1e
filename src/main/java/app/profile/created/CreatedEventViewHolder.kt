/*
 * Fills one row of the created-events list from a CreatedEventItemUiState and wires its clicks to
 * the three callbacks it is given. Each call to bind sets text, visibility and listeners in both
 * branches of every condition, so a recycled row keeps nothing from the event it showed before.
 * The title, the image and the ratings button pass the event id to the detail callback, and do
 * nothing when the id is null.
 */
package app.profile.created

import app.binding.RowProfileCreatedMasaBinding
import extensions.hide
import extensions.show
import util.changeFormat
import util.formatAmount
import app.ui2.ItemViewHolder
import com.bumptech.glide.Glide
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.common.ParticipatedOrCreatedEventResponseModel

class CreatedEventViewHolder(
    val binding: RowProfileCreatedMasaBinding,
    val onClickPendingApprovals: (ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent) -> Unit,
    val onClickShowParticipants: (ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent) -> Unit,
    val onClickOpenMasaDetail: (String) -> Unit
) : ItemViewHolder<CreatedEventItemUiState>(binding) {

    override fun bind(data: CreatedEventItemUiState) {
        val event = data.event

        binding.textViewTitle.text = event.title ?:""
        binding.textViewDateDay.text =
            event.start.changeFormat("dd")
        binding.textViewDateMonth.text =
            event.start.changeFormat("MMM").uppercase()
        binding.textViewTime.text =
            event.start.changeFormat("HH:mm")
        binding.textViewLocation.text = event.venue?.name ?:""
        // A null fee shows the free string; a fee of 0.0 is still formatted as an amount, while
        // the currency label below stays hidden.
        binding.textViewCost.text =
            event.fee?.let { it.formatAmount() }?:itemView.context.getString(R.string.free)

        // A null fee counts as 0.0, so the currency label appears only for a positive fee.
        if ((event.fee?:0.0)>0)
            binding.textViewCostCurrency.show()
        else
            binding.textViewCostCurrency.hide()
        // The rating text is the value's toString, so 4.5 shows as "4.5"; a null rating hides both
        // the text and the ratings button.
        if (event.rating != null) {
            binding.textViewRating.show()
            binding.textViewRating.text = event.rating.toString()
            binding.materialButtonRatings.show()
        } else {
            binding.materialButtonRatings.hide()
            binding.textViewRating.hide()
        }

        binding.materialButtonRatings.setOnClickListener {
            data.event.id?.let { onClickOpenMasaDetail(it) }
        }

        //Progress
        val capacity = event.quota?.toFloat()
        // No approved count means zero attendees, while a null quota leaves the capacity null.
        val currentCount = event.attendees?.approved?.toFloat() ?: 0f
        // The capacity label is null when quota is null or 0; a quota of 20 passes
        // person_count_args formatted with 20.
        binding.profileProgressView.setProgressInfo(
            "",
            capacity,
            currentCount,
            if ((event.quota?:0) > 0) itemView.resources.getString(
                R.string.person_count_args,
                event.quota
            ) else null,
            itemView.resources.getString(
                R.string.joining_person_count_args,
                event.attendees?.approved?:0
            )
        )

        //Pending approval button

        binding.materialButtonPendingApproval.setOnClickListener {
            onClickPendingApprovals(data.event)
        }
        // Only an explicit false shows the button; a null isPublic hides it, the same as a public
        // event.
        if (event.isPublic == false) {
            binding.materialButtonPendingApproval.show()
            binding.materialButtonPendingApproval.text =
                itemView.resources.getString(
                    R.string.pending_approval_args,
                    event.attendees?.pendings?:0
                )
        } else {
            binding.materialButtonPendingApproval.hide()
        }
        //Show participants button
        binding.materialButtonShowParticipants.setOnClickListener {
            onClickShowParticipants(data.event)
        }
        binding.materialButtonShowParticipants.show()

        // A status of 6 is treated as cancelled: the image is dimmed to half opacity and the
        // cancelled label is shown.
        val cancelled = event.status == 6
        if (cancelled) {
            binding.frameLayoutImage.alpha = 0.5f
            binding.textViewCancelled.show()
        } else {
            binding.frameLayoutImage.alpha = 1f
            binding.textViewCancelled.hide()
        }

        // Glide is skipped for a null or empty URL, and the image view is cleared instead.
        if (!event.mediaMedium.isNullOrEmpty()) {
            Glide
                .with(binding.root)
                .load(event.mediaMedium?:"")
                .into(binding.shapeableImageView)
        } else {
            // Clearing cancels any load still running for the event this recycled view showed
            // before, so that image cannot land on this row later.
            Glide.with(binding.root).clear(binding.shapeableImageView)
            binding.shapeableImageView.setImageDrawable(null)
        }

        binding.textViewTitle.setOnClickListener {
            //navigate to event details page
            data.event.id?.let { onClickOpenMasaDetail(it) }
        }

        binding.shapeableImageView.setOnClickListener {
            data.event.id?.let { onClickOpenMasaDetail(it) }
        }
    }
}
