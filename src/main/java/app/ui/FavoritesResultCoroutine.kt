package app.ui

import com.dralerex.wellemex.ui.profile.favorites.FavoritesRepo
import com.dralerex.wellemex.ui.profile.favorites.FavoritesResponseModel
import kotlinx.coroutines.coroutineScope
import retrofit2.Response

/**
 * offset (the page number) and limit are passed unchanged to profileFavorites for paging.
 */
@Suppress("UNCHECKED_CAST")
suspend fun FavoritesRepo.getResult(limit: Int, offset: Int) =
    coroutineScope { apiCall { api.profileFavorites(offset, limit) as Response<FavoritesResponseModel> } }
