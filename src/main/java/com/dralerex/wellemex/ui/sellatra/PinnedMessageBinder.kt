package com.dralerex.wellemex.ui.sellatra

import app.binding.MainScreenBinding
import listeners.PinnedMessageClickListener
import util.hide

class PinnedMessageBinder(
    private val binding: MainScreenBinding
) : (Int, MasaMessage) -> Unit {
    override fun invoke(position: Int, data: MasaMessage) {
        // The list is hidden before the group gets the position, and the arrow listener is
        // replaced on every call.
        binding.pinnedMessageListLinearLayout.hide()
        binding.groupPinnedMessage.e0(position)
        // Listener variant 1 handles the pinned message header click
        binding.icArrow.setOnClickListener(PinnedMessageClickListener(binding, 1))
    }
}
