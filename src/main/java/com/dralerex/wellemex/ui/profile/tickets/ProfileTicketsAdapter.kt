/*
 * Supplies ticket rows to ProfileTicketViewHolder and inflates the same row layout whatever the
 * view type. Every holder it creates gets the same click callback.
 */
package com.dralerex.wellemex.ui.profile.tickets

import android.view.ViewGroup
import app.binding.RowProfileTicketBinding
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import extensions.layoutInflater
import com.dralerex.wellemex.R

class ProfileTicketsAdapter(
    private val onClickDisplay: (ProfileTicketItemUiState) -> Unit,
) : ItemAdapter<Any>() {
    init {
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: ItemViewHolder<Any>, position: Int) {
        super.onBindViewHolder(holder, position)
    }

    override fun getItemId(position: Int): Long {
        val item = getItem(position) as ProfileTicketItemUiState
        // The stable id is the hash of correlationId widened to Long, and a null correlationId
        // gives -1. The cast assumes every item in the adapter is a ProfileTicketItemUiState.
        return item.ticket.correlationId?.hashCode()?.toLong() ?: -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Any> {
        val view = parent.layoutInflater()
            .inflate(R.layout.row_profile_ticket,parent,false)
        val binding = RowProfileTicketBinding.bind(view)
        return ProfileTicketViewHolder(binding, onClickDisplay)
    }


}
