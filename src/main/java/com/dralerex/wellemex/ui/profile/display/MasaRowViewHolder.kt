/*
 * Binds one attendee's masa into a participated row that wraps the same card layout used by the
 * compact card. It fills the shared fields, marks canceled masas, and shows a clickable rating
 * only when a rating exists. The row's rate-and-comment controls stay hidden.
 */
package com.dralerex.wellemex.ui.profile.display

import app.ui2.ItemViewHolder
import app.binding.ParticipatedRowBinding
import extensions.hide
import extensions.loadImage
import extensions.show
import util.changeFormat
import app.binding.MasaListItemBinding
import app.auth.register.ClickDispatcher
import util.formatDecimal

class MasaRowViewHolder(private val rowBinding: ParticipatedRowBinding) :
    ItemViewHolder<ProfileDisplayUiState.AttendeeUiState>(rowBinding) {

    override fun bind(item: ProfileDisplayUiState.AttendeeUiState) {
        val masaCard = item as ProfileDisplayUiState.AttendeeUiState
        val masa = masaCard.masa

        with(rowBinding) {
            // The row's detail section is the card layout, so it is reached through
            // MasaListItemBinding.
            val rowDetail = rowDetail as MasaListItemBinding
            rowDetail.favoriteButton.hide()

            rowDetail.thumbImage.loadImage(masa.media, null)
            rowDetail.titleText.text = masa.title
            rowDetail.locationText.text = masa.venue?.name
            rowDetail.dateAndTimeText.text = masa.start.changeFormat("dd MMMM \u2022 HH:mm")
            rowDetail.locationIcon.setImageResource(masaCard.getIconRes())

            // status 6 marks a canceled masa: grey out the thumbnail and show the label
            if (masa.status == 6) {
                rowDetail.thumbImage.alpha = 0.5F
                rowDetail.canceledText.show()
            } else {
                // Both branches set alpha and label visibility because a recycled holder may still
                // carry a canceled row's state.
                rowDetail.thumbImage.alpha = 1.0F
                rowDetail.canceledText.hide()
            }

            // The rating is formatted to one decimal. A null rating yields null, which counts as
            // blank, so the rating text and its button are both hidden.
            val rating = masa.rating?.let { formatDecimal(1, it) }
            if (rating.isNullOrBlank()) {
                rowDetail.ratingText.hide()
                buttonRatings.hide()
            } else {
                rowDetail.ratingText.show()
                rowDetail.ratingText.text = masa.rating?.let { formatDecimal(1, it) }
                buttonRatings.show()
                // The dispatcher receives this holder and the bound item, so the click can be
                // traced back to this masa.
                buttonRatings.setOnClickListener(ClickDispatcher(13, this@MasaRowViewHolder, masaCard))
            }

            // These are hidden on every bind, whatever the rating or status.
            frameLayoutRating.hide()
            materialButtonRateAndComment.hide()
            textViewComment.hide()
        }
    }
}
