/*
 * Click callback that opens a favorite through MasaDetailNavigator, passing the held fragment and
 * the favorite's id.
 */
package com.dralerex.wellemex.ui.profile.favorites

import app.ui.FavoritesFragment
import util.immutable.MasaDetailNavigator

class OpenFavoriteHandler(private val viewModel: FavoritesFragment) :
    (FavoritesResponseModel.Favorite) -> Unit {
    override fun invoke(favorite: FavoritesResponseModel.Favorite) {
            MasaDetailNavigator.openFavorite(viewModel, favorite.id ?: "")
    }
}
