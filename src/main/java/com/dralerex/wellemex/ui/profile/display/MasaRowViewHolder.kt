package com.dralerex.wellemex.ui.profile.display

import app.ui2.ItemViewHolder
import app.binding.ParticipatedRowBinding
import extensions.hide
import extensions.loadImage
import extensions.show
import kotlin.jvm.internal.j_2
import app.auth.register.ClickDispatcher
import util.formatDecimal

class MasaRowViewHolder(private val rowBinding: ParticipatedRowBinding) :
    ItemViewHolder(rowBinding) {

    override fun bind(item: Any) {
        // Throws for any item other than AttendeeUiState.
        val masaCard = item as ProfileDisplayUiState.AttendeeUiState
        val masa = masaCard.masa

        with(rowBinding) {
            viewMasaRowDetail.imageButtonFavorite.hide()
            val rowDetail = viewMasaRowDetail

            rowDetail.imageViewMasaThumb.loadImage(masa.media, null)
            rowDetail.titleText.text = masa.title
            rowDetail.locationText.text = masa.venue?.name
            rowDetail.dateAndTimeText.text = masa.start?.let { j_2.m0(it) }?.let { j_2.T(it, "dd MMMM \u2022 HH:mm") }
            rowDetail.locationIcon.setImageResource(masaCard.iconResId)

            // status 6 marks a canceled masa: grey out the thumbnail and show the label
            if (masa.status == 6) {
                rowDetail.imageViewMasaThumb.alpha = 0.5F
                rowDetail.textViewCanceled.show()
            } else {
                // The alpha and label are reset here because a recycled holder may still carry
                // canceled styling.
                rowDetail.imageViewMasaThumb.alpha = 1.0F
                rowDetail.textViewCanceled.hide()
            }

            // Formatted to one decimal place. A null or blank result hides both the rating text
            // and its button.
            val rating = masa.rating?.let { formatDecimal(1, it) }
            if (rating.isNullOrBlank()) {
                rowDetail.textViewRating.hide()
                buttonRatings.hide()
            } else {
                rowDetail.textViewRating.show()
                rowDetail.textViewRating.text = masa.rating?.let { formatDecimal(1, it) }
                buttonRatings.show()
                buttonRatings.setOnClickListener(ClickDispatcher(13, this@MasaRowViewHolder, masaCard))
            }

            // These rating controls are hidden on every bind, whatever the data holds.
            frameLayoutRating.hide()
            materialButtonRateAndComment.hide()
            textViewComment.hide()
        }
    }
}
