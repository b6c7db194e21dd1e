/*
 * Creates the row holders for a list of ProfileDisplayUiState.AttendeeUiState items by inflating
 * the masa row layout, binding it and wrapping it in a MasaCardViewHolder.
 */
package com.dralerex.wellemex.ui.profile.display

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemAdapter
import app.binding.MasaListItemBinding
import com.dralerex.wellemex.R
import app.ui2.ItemViewHolder
import extensions.layoutInflater

class MasaRowAdapter : ItemAdapter<ProfileDisplayUiState.AttendeeUiState>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<ProfileDisplayUiState.AttendeeUiState> {
        // The row is inflated with attachToRoot false because the RecyclerView attaches rows
        // itself.
        return MasaListItemBinding.bind(
            parent.layoutInflater().inflate(
                R.layout.layout_masa_row_detail,
                parent, false
            )
        ).run {
            MasaCardViewHolder(this)
        }
    }
}
