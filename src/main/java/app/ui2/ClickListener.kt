/*
 * Shared click listener that picks its action from type. 0 sends the position and item to an
 * ItemAdapter, 1 sends the pinned message id from a MessageAdapter, and any other value selects a
 * position on a MasaSwitchButton.
 */
package app.ui2

import android.view.View
import app.sellatra.MessageAdapter
import com.dralerex.wellemex.ui.sellatra.MasaMessage
import com.dralerex.wellemex.ui.custom.MasaSwitchButton

class ClickListener(
    val position: Int,
    val type: Int,
    val owner: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // If owner does not match type, the cast throws ClassCastException.
        when (type) {
            0 -> {
                val owner = owner as ItemAdapter<Any?>
                owner.itemClickListener?.invoke(position, owner.getItem(position))
            }
            1 -> {
                val owner = owner as MessageAdapter
                owner.onPinClick?.invoke((owner.messages[position] as MasaMessage).id)
            }
            else -> {
                val owner = owner as MasaSwitchButton
                // The selection is updated before the listener is told.
                owner.setSelection(position)
                owner.itemClickListener?.invoke(position)
            }
        }
    }
}
