/*
 * Click callback that passes a favorite to the fragment's view model as a
 * FavoritesEvent.FavoriteClicked, through its onSuccess method.
 */
package com.dralerex.wellemex.ui.profile.favorites

import app.ui.FavoritesFragment

class RemoveClickHandler(private val viewModel: FavoritesFragment) :
    (FavoritesResponseModel.Favorite) -> Unit {
    override fun invoke(favorite: FavoritesResponseModel.Favorite) {
        viewModel.viewModel.onSuccess(
            FavoritesEvent.FavoriteClicked(
                favorite
            )
        )
    }
}
