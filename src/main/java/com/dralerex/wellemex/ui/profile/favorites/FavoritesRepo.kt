/*
 * Loads the user's favorites page by page through the paging base class and removes single
 * favorites, running each network call on the IO dispatcher. Pages start at 1 and hold 20 items,
 * and fetchPage wraps the API response in a NetworkResult through apiCall. removeFavorite returns
 * a result that carries the removed favorite itself, so callers can act on the item they asked to
 * remove.
 */
package com.dralerex.wellemex.ui.profile.favorites

import app.api.ErrorResponseModel
import app.api.MasaApi
import retrofit2.Response
import app.api.NetworkResult
import app.api.PagingNetworkResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavoritesRepo(
    val api: MasaApi,
) : PagingNetworkResource<FavoritesResponseModel, FavoritesResponseModel.Favorite>() {

    override fun firstPage() = 1

    fun pageIncrement() = 1

    override fun pageSize() = 20

    /**
     * Favorites are paged by page number.
     */
    override fun requestType() = 1

    /**
     * A favorite without an id is keyed by its hash code as text, so the key is never null.
     */
    override fun getItemKey(item: FavoritesResponseModel.Favorite) = item.id ?: item.hashCode().toString()

    override suspend fun fetchPage(
        page: Int,
        currentItems: List<String>?,
        limit: Int,
    ): NetworkResult<FavoritesResponseModel> = withContext(Dispatchers.IO) {
        @Suppress("UNCHECKED_CAST")
        apiCall { api.profileFavorites(page, limit) as Response<FavoritesResponseModel> }
    }

    suspend fun removeFavorite(favorite: FavoritesResponseModel.Favorite): NetworkResult<FavoritesResponseModel.Favorite> =
        withContext(Dispatchers.IO) {
            val response = apiCall {
                api.removeMasaFromFavorites(favorite.id ?: "")
            }
            when (response) {
                is NetworkResult.SuccessResult -> NetworkResult.SuccessResult(favorite)
                is NetworkResult.ErrorResult -> NetworkResult.ErrorResult(response.errorResponse)
                // Anything that is neither success nor error is reported as an empty error
                else -> NetworkResult.ErrorResult(ErrorResponseModel("", "", HashMap(), null))
            }
        }
}
