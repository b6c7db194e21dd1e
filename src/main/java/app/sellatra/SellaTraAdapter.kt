/*
 * Draws every chat message into one row layout that holds left, right and center parts. bind hides
 * all three and then shows the one matching the message's position, so recycled rows never keep a
 * stale part. Callers own messages and their order. Long presses, avatar taps and reaching
 * targetPosition are reported through nullable callbacks that do nothing when unset.
 */
package app.sellatra

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SellaTraMessageItemBinding
import app.time.toChatDate
import app.ui2.ItemViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.sellatra.MasaMessage
import extensions.gone
import extensions.visible
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Messages of the chat screen. Each row shows one of its three parts by the message position:
 * "left" for other members, "right" for the user's own messages, "center" for notices.
 */
class SellaTraAdapter : RecyclerView.Adapter<SellaTraAdapter.MessageViewHolder>() {

    /** Kept sorted by date by the screen; oldest first. */
    val messages = mutableListOf<MasaMessage>()

    /** Long press on a row, with the row's position and message. */
    var onMessageLongClick: ((Int, MasaMessage) -> Unit)? = null

    /** Tap on a sender's avatar, with the sender id. */
    var onAvatarClick: ((String?) -> Unit)? = null

    /** Called when the row at targetPosition is bound, so the screen can load the previous page. */
    var onPositionReached: (() -> Unit)? = null

    /**
     * Defaults to 0, so with oldest-first order the first row fires onPositionReached. It fires on
     * every bind of that row, rebinds after scrolling included, so the receiver must cope with
     * repeats.
     */
    var targetPosition = 0

    override fun getItemCount(): Int = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder =
        MessageViewHolder(SellaTraMessageItemBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        if (position == targetPosition) {
            onPositionReached?.invoke()
        }
        holder.bind(messages[position])
    }

    inner class MessageViewHolder(private val binding: SellaTraMessageItemBinding) :
        ItemViewHolder<MasaMessage>(binding) {

        override fun bind(item: MasaMessage) {
            val context = binding.root.context
            // A deleted message shows the fixed deleted text instead of its content, in whichever
            // part is drawn.
            val text = if (item.isDeleted) context.getString(R.string.message_deleted) else item.message
            // Times arrive in UTC but are formatted in the device's zone, so 18:30:00Z prints
            // 21:30 on a UTC+3 device. Text that does not parse leaves time null, and the date
            // view stays empty.
            val time = item.date.toChatDate()?.let {
                SimpleDateFormat("HH:mm", Locale.forLanguageTag("tr")).format(it)
            }
            // Every part's visibility is set on each bind, since rows are recycled.
            binding.centerMessageLayout.gone()
            binding.leftMessageLayout.gone()
            binding.rightMessageLayout.gone()
            // Any position other than center or right, null included, is drawn on the left as
            // another member's message.
            when (item.position) {
                "center" -> {
                    binding.centerMessageLayout.visible()
                    binding.centerMessageContent.text = text
                }
                "right" -> {
                    binding.rightMessageLayout.visible()
                    binding.rightMessageContent.text = text
                    binding.rightMessageDate.text = time
                    // The edited mark stays hidden for deleted messages even when isEdited is set.
                    binding.rightMessageEdit.visibility = if (item.isEdited && !item.isDeleted) View.VISIBLE else View.GONE
                    bindQuote(item, binding.rightMessageQuoteLayout, binding.rightMessageQuoteName, binding.rightMessageQuoteContent)
                }
                else -> {
                    binding.leftMessageLayout.visible()
                    // The grey profile icon shows while loading and when the load fails; only the
                    // loaded picture is cropped to a circle.
                    Glide.with(binding.root).load(item.sender?.avatarUrl)
                        .placeholder(R.drawable.ic_profile_gray)
                        .error(R.drawable.ic_profile_gray)
                        .transform(CircleCrop()).into(binding.leftMessageAvatar)
                    binding.leftMessageAvatar.setOnClickListener { onAvatarClick?.invoke(item.sender?.id) }
                    binding.leftMessageName.text = item.sender?.name
                    // The label's text is always the founder string; only its visibility changes,
                    // and it shows only when the sender's role is exactly "moderator".
                    binding.leftMessageModerator.text = context.getString(R.string.founder)
                    binding.leftMessageModerator.visibility =
                        if (item.sender?.role == "moderator") View.VISIBLE else View.GONE
                    binding.leftMessageContent.text = text
                    binding.leftMessageDate.text = time
                    binding.leftMessageEdit.visibility = if (item.isEdited && !item.isDeleted) View.VISIBLE else View.GONE
                    bindQuote(item, binding.leftMessageQuoteLayout, binding.leftMessageQuoteName, binding.leftMessageQuoteContent)
                }
            }
            // The pin mark is set outside the branches, so center notices also show it when
            // pinnedMessage is set.
            binding.pinnedMessagePin.visibility = if (item.pinnedMessage) View.VISIBLE else View.GONE
            binding.root.setOnLongClickListener {
                onMessageLongClick?.invoke(bindingAdapterPosition, item)
                // Returning true consumes the long press, so no ordinary click follows it.
                true
            }
        }

        private fun bindQuote(item: MasaMessage, layout: View, name: android.widget.TextView, content: android.widget.TextView) {
            val quote = item.quotedMessage
            // A quote is shown only with text to show.
            if (quote != null && !quote.quotedMessageText.isNullOrBlank() && !item.isDeleted) {
                layout.visible()
                // The sender's name wins; the quote's own name is used when there is no sender or
                // the sender has no name.
                name.text = quote.sender?.name ?: quote.name
                content.text = quote.quotedMessageText
            } else {
                layout.gone()
            }
        }
    }
}
