/*
 * Shows chat messages in a RecyclerView, with every row using the same left-aligned message
 * layout. Binding first attaches the optional avatar and pin click handlers, then passes the item
 * to the holder's bind. A listener is attached only if its callback is non-null when the row is
 * bound, so set the callbacks before rows bind. Items are stored as Any, but bind and the pin
 * handler cast them to MasaMessage.
 */
package app.sellatra

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.SellaTraMessageItemBinding
import androidx.core.content.res.ResourcesCompat
import extensions.hide
import extensions.show
import app.ui2.ItemViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.sellatra.MasaMessage

class MessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Public and mutable; the adapter never edits it or sends change notifications, so whoever
     * modifies it must notify the adapter.
     */
    val messages = mutableListOf<Any>()

    var onAvatarClick: ((id: String) -> Unit)? = null

    var onPinClick: ((id: String) -> Unit)? = null

    override fun getItemCount(): Int = messages.count()


    /**
     * viewType is ignored, so every row gets a LeftMessageViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SellaTraMessageItemBinding.inflate(LayoutInflater.from(parent.context), parent)

        return LeftMessageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Unchecked cast: a holder that is not an ItemViewHolder throws ClassCastException here.
        holder as ItemViewHolder<Any>

        // The click listener keeps the position from bind time, so it refers to this row until the
        // row is bound again.
        if (onAvatarClick != null) {
            holder.itemView.findViewById<ImageView>(R.id.leftMessageAvatarImageView)?.let {
                it.setOnClickListener(
                    MessageAvatarClickListener(
                        adapter = this,
                        position = position
                    )
                )
            }
        }

        if (onPinClick != null) {
            holder.itemView.findViewById<ImageView>(R.id.pinnedMessageListPinImageView)?.let {
                it.setOnClickListener {
                    // Reads the message at the position captured at bind time and casts it to
                    // MasaMessage, passing that message's id.
                    onPinClick?.invoke((messages.get(position) as MasaMessage).id)
                }
            }
        }

        // Runs after the listeners are set, so bind sees an already wired row.
        holder.bind(messages[position])
    }

    class LeftMessageViewHolder(val binding: SellaTraMessageItemBinding) : ItemViewHolder<Any>(binding) {
        override fun bind(data: Any) {
            // A non-MasaMessage item throws ClassCastException.
            val item = data as MasaMessage

            val context = binding.rootView.context

            // region layout
            binding.leftMessageLayout.show()
            // Each visibility is set on every bind because recycled holders keep whatever state
            // the previous row left.
            binding.leftMessageDate.hide()
            binding.leftMessageEdit.hide()
            binding.pinnedMessagePin.show()

            // message card and quote box take the full width
            val cardLayoutParams = binding.leftMessageCard.layoutParams
            cardLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.leftMessageCard.layoutParams = cardLayoutParams
            val quoteLayoutParams = binding.leftMessageQuoteLayout.layoutParams
            quoteLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.leftMessageQuoteLayout.layoutParams = quoteLayoutParams
            // endregion layout

            // region avatar
            Glide.with(binding.rootView).load(item.sender?.avatarUrl.toString())
                .placeholder(R.drawable.ic_profile_tab_profile_edit)
                .error(R.drawable.ic_profile_tab_profile_edit)
                .transform(CircleCrop()).into(binding.leftMessageAvatar)

            // With no sender or role, toString gives "null", so the row is treated as not a
            // moderator.
            val isModerator = item.sender?.role.toString() == "moderator"

            if (isModerator) {
                binding.leftMessageModerator.show()
            } else {
                // Hiding explicitly stops a recycled moderator row's badge from showing up on
                // other senders.
                binding.leftMessageModerator.hide()
            }
            // endregion avatar

            // region content
            binding.leftMessageCard.setCardBackgroundColor(Color.parseColor("#F7F7F5"))
            binding.leftMessageName.show()
            // A missing sender or name is displayed as the literal text "null".
            binding.leftMessageName.text = item.sender?.name.toString()

            // Set on every bind, including when the badge is hidden.
            binding.leftMessageModerator.text = context.getString(R.string.founder)

            val nunitoTypeface = ResourcesCompat.getFont(context, R.font.nunito_regular)

            binding.leftMessageContent.typeface = nunitoTypeface

            // TextView.setTextSize(float) interprets the value as sp.
            binding.leftMessageContent.textSize = 15f

            binding.leftMessageContent.text = item.message.toString()
            binding.leftMessageContent.setTextColor(Color.parseColor("#302154"))
            // endregion content

            if (item.quotedMessage != null && !(item.quotedMessage?.quotedMessageText?.isBlank() ?: true)) {
                // Reached only when quotedMessageText is non-null and non-blank; a null text
                // counts as blank through the "?: true" fallback.
                binding.leftMessageQuoteLayout.show()
                binding.leftMessageQuoteName.text = item.quotedMessage?.sender?.name
                binding.leftMessageQuoteContent.text = item.quotedMessage?.quotedMessageText
            } else {
                // Hides a quote box left over from a recycled row.
                binding.leftMessageQuoteLayout.hide()
            }
        }

    }
}
