/*
 * Removes one favorite and keeps the view model's per-id progress and removal maps in step with
 * the shown list. The id is marked in progress and the list refreshed before the mutex is taken,
 * so the row updates while it waits. The request then runs under the shared mutex, one at a time.
 * On failure both flags are cleared and a message is posted.
 */
package com.dralerex.wellemex.ui.profile.favorites

import app.api.NetworkResult
import app.wellemex.common.MessageUiState
import com.dralerex.wellemex.R
import kotlinx.coroutines.sync.withLock

class RemoveFromFavoritesSuspend(private val viewModel: FavoritesViewModel,private val favorite: FavoritesResponseModel.Favorite)  {
    suspend operator fun invoke() {
        viewModel.inProgressIds[favorite.id] = true
        viewModel.refreshFavorites()
        viewModel.mutex.withLock {
            val result = viewModel.repo.removeFavorite(favorite)
            if (result is NetworkResult.SuccessResult){
                viewModel.inProgressIds[favorite.id] = false
                viewModel.removedIds[favorite.id] = true
                viewModel.refreshFavorites()
             }else if (result is NetworkResult.ErrorResult){
                viewModel.inProgressIds[favorite.id] = false
                viewModel.removedIds[favorite.id] = false
                viewModel.refreshFavorites()
                val stringProvider = viewModel.stringProvider
                val error = result.errorResponse
                // A null title or detail falls back to a generic string resource.
                val title = error.title ?: stringProvider.getStringResource(R.string.error_occurred)
                val message = error.detail ?: stringProvider.getStringResource(R.string.error_dialog_content)
                viewModel.events.update(
                    MessageUiState(title, message, null)
                )
            }
        }
    }
}
