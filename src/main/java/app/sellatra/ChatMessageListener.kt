/*
 * Socket listener that routes incoming payloads into the view model by kind: kind 0 handles single
 * chat messages or error objects, and any other kind parses a chat list and posts it.
 */
package app.sellatra

import com.dralerex.wellemex.ui.sellatra.SellaTraViewModel
import com.dralerex.wellemex.ui.sellatra.ErrorMessage
import com.dralerex.wellemex.ui.sellatra.MasaMessage
import com.dralerex.wellemex.ui.sellatra.list.ChatListResponseModel
import io.socket.emitter.Emitter
import org.json.JSONObject

class ChatMessageListener(private val viewModel: SellaTraViewModel, private val kind: Int): Emitter.Listener {
    override fun call(vararg args: Any?) {
        when (kind) {
            0 -> {
                // A payload counts as an error only if it has both errorType and title; anything
                // else is parsed as a message.
                if (JSONObject(args[0].toString()).has("errorType") && JSONObject(args[0].toString()).has("title")){
                    val error = viewModel.mapper.readValue(args[0].toString(), ErrorMessage::class.java)
                    viewModel.errorMessage.postValue(error)
                }else {
                    val message = viewModel.mapper.readValue(args[0].toString(), MasaMessage::class.java)
                    val allMessages = viewModel.allMessages.value
                    // Appends to the current list in place without reposting it; if allMessages
                    // holds null, the message reaches observers only through newMessage.
                    allMessages?.apply {
                        this.masaMessages?.add(message)
                    }

                    viewModel.newMessage.postValue(message)
                }
            }
            else -> {
                val arg = args[0].toString()
                viewModel.chatList.postValue(viewModel.mapper.readValue(arg, ChatListResponseModel::class.java))
            }
        }
    }
}
