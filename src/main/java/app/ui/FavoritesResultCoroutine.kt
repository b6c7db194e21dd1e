package app.ui

import com.dralerex.wellemex.ui.profile.favorites.FavoritesRepo
import kotlinx.coroutines.coroutineScope

/**
 * limit and offset are passed unchanged to getProfileFavorites for paging.
 */
suspend fun FavoritesRepo.getResult(limit: Int, offset: Int) =
    coroutineScope { withApi { api.getProfileFavorites(limit, offset) } }
