/*
 * Reads the first socket argument's text as a JSON object and posts its messageId string to
 * messageDeleted; without that key, getString throws.
 */
package sellatra

import com.dralerex.wellemex.ui.sellatra.SellaTraViewModel
import io.socket.emitter.Emitter
import org.json.JSONObject

/**
 * Socket listener of "delete message": publishes the id of the deleted message.
 */
class DeleteMessageListener(private val viewModel: SellaTraViewModel) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        viewModel.messageDeleted.postValue(JSONObject(args[0].toString()).getString("messageId"))
    }
}
