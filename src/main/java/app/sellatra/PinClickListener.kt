package app.sellatra

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.binding.MainScreenBinding
import app.masa.detail.TicketCategoryAdapter
import com.dralerex.wellemex.ui.sellatra.MasaMessage
import com.dralerex.wellemex.ui.sellatra.SellaTraActivity
import extensions.hide
import extensions.show

/**
 * Click listener shared by two screens; kind picks the branch and how the three values are cast.
 *   - 0: quote action of the chat's long-press panel (binding, activity, message)
 *   - 2: continue button of the ticket category dialog (callback, adapter, dialog)
 */
class PinClickListener(
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val binding = first as MainScreenBinding
                val activity = second as SellaTraActivity
                val message = third as MasaMessage
                binding.rowFive.hide()
                // The quote card shows who wrote the message and what it said; the id goes with
                // the next message sent.
                binding.secondSubtitle.text = message.sender?.name
                binding.secondTitle.text = message.message
                binding.secondCard.show()
                activity.viewModel.quotedMessageId = message.id
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = first as (String?, Int) -> Unit
                val adapter = second as TicketCategoryAdapter
                val dialog = third as AlertDialog
                // The selected category is the one the adapter has marked; its id and fee go to
                // the callback.
                val selected = adapter.items.firstOrNull { it.id.toString() == adapter.selectedTicketId }
                callback(selected?.id?.toString(), selected?.fee ?: 0)
                dialog.dismiss()
            }
        }
    }
}
