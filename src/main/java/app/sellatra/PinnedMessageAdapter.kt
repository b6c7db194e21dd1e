/*
 * Binds each pinned message's sender name and text into a row and reports taps through
 * onItemClick. Callers fill messages directly and must notify the adapter themselves, since the
 * list is a plain mutable list.
 */
package app.sellatra

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PinnedMessageItemBinding
import app.ui2.ItemViewHolder
import com.dralerex.wellemex.ui.sellatra.MasaMessage

/**
 * The strip of pinned messages above the chat: one short preview per pinned message.
 */
class PinnedMessageAdapter : RecyclerView.Adapter<PinnedMessageAdapter.PinnedViewHolder>() {

    val messages = mutableListOf<MasaMessage>()

    /** Tap on a preview, with its position and message. */
    var onItemClick: ((Int, MasaMessage) -> Unit)? = null

    override fun getItemCount(): Int = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PinnedViewHolder =
        PinnedViewHolder(PinnedMessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PinnedViewHolder, position: Int) {
        holder.bind(messages[position])
    }

    inner class PinnedViewHolder(private val binding: PinnedMessageItemBinding) :
        ItemViewHolder<MasaMessage>(binding) {
        override fun bind(item: MasaMessage) {
            binding.pinnedMessageItemNameTextView.text = item.sender?.name
            binding.pinnedMessageItemContentTextView.text = item.message
            binding.root.setOnClickListener {
                // The position is read when the tap happens, not at bind time, so it follows later
                // moves; it is RecyclerView.NO_POSITION (-1) if the row is gone.
                onItemClick?.invoke(bindingAdapterPosition, item)
            }
        }
    }
}
