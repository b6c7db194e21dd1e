/*
 * Hands onAvatarClick, if it is set, the sender id of the message at the position captured when
 * the listener was made.
 */
package app.sellatra

import android.view.View
import com.dralerex.wellemex.ui.sellatra.MasaMessage

class MessageAvatarClickListener(
    private val adapter: MessageAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A missing sender id is passed on as the text "null".
        adapter.onAvatarClick?.invoke(
            ((adapter.messages.get(position) as MasaMessage).sender?.id).toString()
        )
    }
}
