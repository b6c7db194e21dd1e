/*
 * Parses the first socket argument's text into a typed object with the view model's shared mapper,
 * and kind picks which of two live values receives it.
 */
package sellatra

import com.dralerex.wellemex.ui.sellatra.EditMessage
import com.dralerex.wellemex.ui.sellatra.SellaTraViewModel
import com.dralerex.wellemex.ui.sellatra.list.MasaUnseen
import io.socket.emitter.Emitter

/**
 * Socket listener shared by two events: kind 0 handles "edit message" (the edited message), any
 * other kind handles "masa unseen" (one chat of the list got a new message).
 */
class EditMessageListener(private val viewModel: SellaTraViewModel, private val kind: Int) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        val payload = args[0].toString()
        when (kind) {
            // Only kind 0 reads an EditMessage; every other kind, not just 1, reads a MasaUnseen
            // into unseenMasas.
            0 -> viewModel.editedMessage.postValue(viewModel.mapper.readValue(payload, EditMessage::class.java))
            else -> viewModel.unseenMasas.postValue(viewModel.mapper.readValue(payload, MasaUnseen::class.java))
        }
    }
}
