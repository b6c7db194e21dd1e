/*
 * Supplies the profile list with rows. Each holder wraps a freshly inflated participated-row
 * layout, and binding is passed straight to the ItemAdapter base.
 */
package com.dralerex.wellemex.ui.profile.display

import android.view.ViewGroup
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import app.binding.ParticipatedRowBinding
import extensions.layoutInflater

class ProfileDisplayAdapter : ItemAdapter<ProfileDisplayUiState.AttendeeUiState>() {
    override fun onBindViewHolder(holder: ItemViewHolder<ProfileDisplayUiState.AttendeeUiState>, position: Int) {
        super.onBindViewHolder(holder, position)
    }

    /**
     * viewType is ignored, so every item uses the same row layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<ProfileDisplayUiState.AttendeeUiState> {
        return MasaRowViewHolder(
            ParticipatedRowBinding.inflate(
                parent.layoutInflater(),
                parent
            )
        )
    }
}
