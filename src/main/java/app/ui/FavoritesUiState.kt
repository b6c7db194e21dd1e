package app.ui

import com.dralerex.wellemex.ui.profile.favorites.FavoriteItemUiState
import app.wellemex.common.MessageUiState
import app.wellemex.common.EventRecord

/**
 * Every field defaults to none (progress 0, the rest null), so FavoritesUiState() shows no
 * progress, error, empty message or items.
 */
data class FavoritesUiState(
    override val progress: Int = 0,
    override val errorMessage: MessageUiState? = null,
    override val emptyMessage: MessageUiState? = null,
    val items: List<FavoriteItemUiState>? = null,
) : EventRecord
