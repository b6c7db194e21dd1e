/*
 * Socket listener that, for kind 0, parses either a full message response or an error into the
 * view model, and for other kinds removes one pinned message by its id. The view model's
 * awaitingMessages flag decides whether a response refreshes only the chat details or the whole
 * message list. Attendees and pinned messages are set from a response only while their LiveData
 * still holds null.
 */
package app.sellatra

import com.dralerex.wellemex.ui.sellatra.SellaTraViewModel
import com.dralerex.wellemex.ui.sellatra.ErrorMessage
import com.dralerex.wellemex.ui.sellatra.MasaAllMessagesResponseModel
import io.socket.emitter.Emitter
import org.json.JSONObject

class PinnedMessagesListener(private val viewModel: SellaTraViewModel, private val kind: Int): Emitter.Listener {
    override fun call(vararg args: Any?) {
        when (kind) {
            0 -> {
                if (JSONObject(args[0].toString()).has("errorType") && JSONObject(args[0].toString()).has("title")){
                    val error = viewModel.mapper.readValue(args[0].toString(), ErrorMessage::class.java)
                    // Errors from this listener carry dismiss set to true before they are posted,
                    // while ChatMessageListener posts them unchanged.
                    error.dismiss = true
                    viewModel.errorMessage.postValue(error)
                }else{
                    viewModel.loading.postValue(false)
                    val messages = viewModel.mapper.readValue(args[0].toString(), MasaAllMessagesResponseModel::class.java)
                    if (viewModel.awaitingMessages) {
                        viewModel.chatDetails.postValue(messages.chatDetails)
                        viewModel.awaitingMessages = false
                    }else {
                        viewModel.allMessages.postValue(messages)
                    }
                    if (viewModel.attendees.value == null){
                        viewModel.attendees.postValue(messages.chatDetails.attendees)
                    }
                    if (viewModel.pinnedMessages.value == null){
                        viewModel.pinnedMessages.postValue(messages.pinnedMessages)
                    }
                }
            }else -> {
                val pinnedMessageId = JSONObject(args[0].toString()).getString("messageId")
                val pinnedMessages = viewModel.pinnedMessages.value
                pinnedMessages?.apply pinned@{
                    // Only the first match is removed, and total drops by exactly one; if no id
                    // matches or pinnedMessages is null, nothing changes, yet both values are
                    // still posted.
                    val message = messages.asSequence().filter { it.id == pinnedMessageId }.firstOrNull()
                    message?.apply {
                        this@pinned.messages.remove(this)
                        this@pinned.total--
                    }
                }
                viewModel.pinnedMessages.postValue(pinnedMessages)
                viewModel.masaJoined.postValue(pinnedMessageId)
            }
        }
    }
}
