/*
 * Parses the first socket argument as a message, marks it pinned, updates the loaded pinned list
 * in place and posts that same list again.
 */
package sellatra

import com.dralerex.wellemex.ui.sellatra.MasaMessage
import com.dralerex.wellemex.ui.sellatra.SellaTraViewModel
import io.socket.emitter.Emitter

/**
 * Socket listener of "pin message": the payload is the pinned message. It is put in front of the
 * pinned messages, and its id is published so the chat row gets the pinned flag.
 */
class PinMessageListener(private val viewModel: SellaTraViewModel) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        val message = viewModel.mapper.readValue(args[0].toString(), MasaMessage::class.java)
        message.pinnedMessage = true
        // When no pinned list is loaded yet, nothing is added, but messageEdited is still posted
        // below.
        viewModel.pinnedMessages.value?.let { pinned ->
            // A message pinned twice is listed once.
            if (pinned.messages.none { it.id == message.id }) {
                pinned.messages.add(0, message)
                // total rises only when a message is actually inserted, so it keeps counting
                // distinct messages.
                pinned.total++
            }
            viewModel.pinnedMessages.postValue(pinned)
        }
        viewModel.messageEdited.postValue(message.id)
    }
}
