/*
 * Pairs one favorite with its row's progress flag and the signed-in user's id.
 */
package com.dralerex.wellemex.ui.profile.favorites

import com.dralerex.wellemex.ui.profile.favorites.FavoritesResponseModel.Favorite

data class FavoriteItemUiState(
    val event: Favorite,
    val inProgress: Boolean,
    val userId: String?,
)
