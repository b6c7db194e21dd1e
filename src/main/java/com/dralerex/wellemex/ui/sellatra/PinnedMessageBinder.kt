package com.dralerex.wellemex.ui.sellatra

import app.binding.MainScreenBinding
import listeners.PinnedMessageClickListener
import extensions.hide

class PinnedMessageBinder(
    private val binding: MainScreenBinding
) : (Int, MasaMessage) -> Unit {
    override fun invoke(position: Int, data: MasaMessage) {
        // The full list is hidden and the strip scrolls to the tapped preview; the arrow listener
        // is replaced on every call.
        binding.bottomRow.hide()
        binding.sellaTraPinnedRecyclerView.scrollToPosition(position)
        // Listener variant 1 handles the pinned message header click
        binding.icArrow.setOnClickListener(PinnedMessageClickListener(binding, 1))
    }
}
