/*
 * Defines the single row event, which carries the favorite the view model removes from favorites.
 */
package com.dralerex.wellemex.ui.profile.favorites

import app.wellemex.common.Kind
import com.dralerex.wellemex.ui.profile.favorites.FavoritesResponseModel.Favorite

sealed class FavoritesEvent:Kind(null) {

    class FavoriteClicked(
        val event: Favorite,
    ):FavoritesEvent()
}
