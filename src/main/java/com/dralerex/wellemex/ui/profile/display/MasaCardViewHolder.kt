/*
 * Binds one attendee's masa into a compact card on a dark background. It hides the favorite button
 * and rating, loads the thumbnail, and fills a one-line ellipsized title, the venue name, the
 * location icon and the start time.
 */
package com.dralerex.wellemex.ui.profile.display

import android.text.TextUtils
import app.ui2.ItemViewHolder
import com.dralerex.wellemex.R
import app.binding.MasaListItemBinding
import extensions.hide
import extensions.loadImage
import extensions.setBackgroundColorRes
import util.changeFormat

class MasaCardViewHolder(private val masaListItemBinding: MasaListItemBinding) :
    ItemViewHolder<ProfileDisplayUiState.AttendeeUiState>(masaListItemBinding) {
    override fun bind(item: ProfileDisplayUiState.AttendeeUiState) {
        val masaCard = item as ProfileDisplayUiState.AttendeeUiState
        val masa = masaCard.masa

        with(masaListItemBinding) {
            root.setBackgroundColorRes(R.color.masa_black_variant)
            favoriteButton.hide()
            ratingText.hide()

            thumbImage.loadImage(masa.media, null)
            titleText.apply {
                text = masa.title
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
            // A masa with no venue gives a null name, which leaves the location text empty.
            locationText.text = masa.venue?.name
            locationIcon.setImageResource(masaCard.getIconRes())
            // The pattern gives day, full month name, a bullet, then 24-hour time, for example "05
            // March • 18:30".
            dateAndTimeText.text = masa.start.changeFormat("dd MMMM \u2022 HH:mm")
        }
    }
}
