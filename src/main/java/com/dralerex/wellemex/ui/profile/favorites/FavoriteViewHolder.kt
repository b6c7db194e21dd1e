package com.dralerex.wellemex.ui.profile.favorites

import android.view.View
import app.binding.ChoiceRowBinding
import app.clicks.ActionClickListener
import app.clicks2.DispatchClickListener
import app.deeplink.hide
import app.deeplink.show
import app.ui.clicks.DispatchingClickListener
import app.ui2.ItemViewHolder
import com.bumptech.glide.Glide
import com.dralerex.wellemex.ui.profile.favorites.FavoritesResponseModel.Favorite
import kotlin.jvm.internal.j_2

class FavoriteViewHolder(
    val viewBinding: ChoiceRowBinding,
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
            // A missing start, or a null parse result, leaves the date text empty.
            val date = favorite.start?.let { j_2.m0(it) }
                ?.let { j_2.T(it, "dd MMMM \u2022 HH:mm") }.orEmpty()
            dateAndTimeText.text = date
            locationText.text = favorite.getLocationTitle()
            imageButtonFavorite.setOnClickListener(DispatchingClickListener(14, this@FavoriteViewHolder, data))

            textViewRating.hide()

            root.setOnClickListener(
                DispatchClickListener(19, this@FavoriteViewHolder, data)
            )

            val registrationButton = viewBinding.materialButtonParticipateNow
            registrationButton.setOnClickListener(
                ActionClickListener(16, this@FavoriteViewHolder, data)
            )
            val view = viewBinding.root
            // Only the first small image is loaded. An empty or missing list loads an empty
            // string.
            Glide.with(view).load(favorite.mediaSmall?.let { media ->
                media.firstOrNull()
            }.orEmpty()).into(thumbImage)


            if (data.inProgress) {
                // INVISIBLE keeps the button's space, so the row doesn't shift while the spinner
                // shows.
                imageButtonFavorite.visibility = View.INVISIBLE
                progressBarFavorite.show()
            } else {
                imageButtonFavorite.show()
                progressBarFavorite.hide()
            }
            // The join button shows only when the viewer isn't the moderator and the status isn't
            // one of the listed ones. A null status shows it, and a null userId and null
            // moderatorId count as equal, which hides it.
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
