/*
 * Binds one favorite row. It fills in the title, the formatted start, the venue name and the
 * thumbnail. The favorite button, the row tap and the participate button each get a listener that
 * carries this holder and the whole row state. The row's inProgress flag swaps the favorite button
 * for a progress indicator. The participate button shows only when the viewer is not the moderator
 * and the join status is not in a fixed set.
 */
package com.dralerex.wellemex.ui.profile.favorites

import android.view.View
import app.binding.RowProfileFavoriteBinding
import app.clicks.ActionClickListener
import app.clicks2.DispatchClickListener
import extensions.hide
import extensions.show
import app.ui.clicks.DispatchingClickListener
import app.ui2.ItemViewHolder
import com.bumptech.glide.Glide
import com.dralerex.wellemex.ui.profile.favorites.FavoritesResponseModel.Favorite
import util.changeFormat

class FavoriteViewHolder(
    val viewBinding: RowProfileFavoriteBinding,
    val onClickRemoveFavorite: (Favorite) -> Unit,
    val onClickOpenMasaDetail: (Favorite) -> Unit
) : ItemViewHolder<FavoriteItemUiState>(
    viewBinding
) {

    companion object {
        const val ITEM_VIEW_TYPE = 0
    }

    override fun bind(data: FavoriteItemUiState) {
        val binding = viewBinding.viewMasaRowDetail
        val favorite = data.event

        with(binding) {

            titleText.text = favorite.title.orEmpty()
            // A missing or unreadable start leaves the date text empty.
            val date = favorite.start.changeFormat("dd MMMM \u2022 HH:mm")
            dateAndTimeText.text = date
            locationText.text = favorite.getLocationTitle()
            // Each of the three listeners gets its own integer tag, so the receiver can tell the
            // favorite button, the row and the participate button apart.
            favoriteButton.setOnClickListener(DispatchingClickListener(14, this@FavoriteViewHolder, data))

            ratingText.hide()

            root.setOnClickListener(
                DispatchClickListener(19, this@FavoriteViewHolder, data)
            )

            val registrationButton = viewBinding.materialButtonParticipateNow
            registrationButton.setOnClickListener(
                ActionClickListener(16, this@FavoriteViewHolder, data)
            )
            val view = viewBinding.root
            // The first small media URL is loaded. A null or empty small-media list falls back to
            // the orEmpty() result.
            Glide.with(view).load(favorite.mediaSmall?.let { media ->
                media.firstOrNull()
            }.orEmpty()).into(thumbImage)


            if (data.inProgress) {
                // INVISIBLE keeps the button's layout space while the progress indicator shows.
                favoriteButton.visibility = View.INVISIBLE
                favoriteProgress.show()
            } else {
                favoriteButton.show()
                favoriteProgress.hide()
            }
            // A null joinStatus is not in the list, so it shows the button for non-moderators. A
            // null userId paired with a null moderatorId counts as equal and hides the button.
            // Example: a different user with status Approved leaves the button hidden.
            if (data.userId != favorite.moderatorId && favorite.joinStatus !in listOf(
                    "JoinDateOverdue",
                    "ApprovePending",
                    "Approved",
                    "Issued",
                    "Full",
                    "AdminBlock",
                    "HasBeenCanceled",
                )
            ) registrationButton.show() else registrationButton.hide()

        }
    }
}
