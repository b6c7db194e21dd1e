package com.dralerex.wellemex.ui.profile.favorites

import app.api.ErrorResponseModel
import app.api.MasaApi
import app.api.NetworkResult
import app.api.PagingNetworkResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavoritesRepo(
    val api: MasaApi,
) : PagingNetworkResource<FavoritesResponseModel.Favorite>() {

    /**
     * Pages are numbered from 1, advance by one, and hold 20 favorites each.
     */
    override fun firstPage() = 1

    override fun pageIncrement() = 1

    override fun pageSize() = 20

    /**
     * Favorites without an id are keyed by their hashCode string.
     */
    override fun getItemKey(item: FavoritesResponseModel.Favorite) = item.id ?: item.hashCode().toString()

    override suspend fun fetchPage(
        page: Int,
        currentItems: List<FavoritesResponseModel.Favorite>,
        limit: Int,
    ) = withContext(Dispatchers.IO) {
        apiCall { api.getFavorites(page, limit) }
    }

    suspend fun removeFavorite(favorite: FavoritesResponseModel.Favorite): NetworkResult<FavoritesResponseModel.Favorite> =
        withContext(Dispatchers.IO) {
            val response = apiCall {
                api.removeFavorite(favorite.id ?: "")
            }
            // On success the removed favorite itself is returned, so the caller knows which item
            // went.
            when (response) {
                is NetworkResult.SuccessResult -> NetworkResult.SuccessResult(favorite)
                is NetworkResult.ErrorResult -> NetworkResult.ErrorResult(response.errorResponse)
                // Anything that is neither success nor error is reported as an empty error
                else -> NetworkResult.ErrorResult(ErrorResponseModel("", "", HashMap(), null))
            }
        }
}
