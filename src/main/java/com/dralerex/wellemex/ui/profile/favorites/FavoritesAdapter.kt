/*
 * Shows favorites as rows inflated from row_profile_favorite, each wrapped in a FavoriteViewHolder
 * that gets the remove and item click callbacks passed to the adapter. Each FavoriteItemUiState's
 * event id gives its row a stable id, so RecyclerView can keep row views matched to the same
 * favorite across list updates.
 */
package com.dralerex.wellemex.ui.profile.favorites

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import com.dralerex.wellemex.R
import app.binding.RowProfileFavoriteBinding
import extensions.layoutInflater

/**
 * Adapter for the profile favorites list, built on row_profile_favorite rows.
 */
class FavoritesAdapter(
    private val onRemoveClick: (FavoritesResponseModel.Favorite) -> Unit,
    private val onItemClick: (FavoritesResponseModel.Favorite) -> Unit,
) : ItemAdapter<FavoriteItemUiState>() {

    init {
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: ItemViewHolder<FavoriteItemUiState>, position: Int) {
        super.onBindViewHolder(holder, position)
    }

    override fun getItemId(position: Int): Long {
        val event = getItem(position).event
        // The Int hash is widened to Long, and a null id gives NO_ID.
        return event.id?.hashCode()?.toLong() ?: RecyclerView.NO_ID
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<FavoriteItemUiState> {
        val layout = parent.layoutInflater().inflate(
            R.layout.row_profile_favorite,
            parent, false
        )
        return FavoriteViewHolder(RowProfileFavoriteBinding.bind(layout), onRemoveClick, onItemClick)
    }
}
