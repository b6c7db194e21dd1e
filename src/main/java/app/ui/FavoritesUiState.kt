package app.ui

import com.dralerex.wellemex.ui.profile.favorites.FavoriteItemUiState
import app.wellemex.common.MessageUiState
import uistate.ProgressState
import uistate.ScreenUiState

/**
 * Every field defaults to null, so FavoritesUiState() shows no progress, error, empty message or
 * items.
 */
data class FavoritesUiState(
    override val progress: ProgressState? = null,
    override val errorMessage: MessageUiState? = null,
    override val emptyMessage: MessageUiState? = null,
    val items: List<FavoriteItemUiState>? = null,
) : ScreenUiState
