package app.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ChatListItemBinding
import extensions.gone
import extensions.loadImage
import extensions.visible
import app.time.toChatTime
import app.ui2.ItemViewHolder
import app.ui.clicks.DispatchingClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.sellatra.list.Items

class ChatListAdapter : RecyclerView.Adapter<ItemViewHolder<Items>>() {
    val items = arrayListOf<Items>()
    val swipeHelper = ViewBinderHelper()

    init {
        swipeHelper.setOpenOnlyOne(true)
    }

    override fun getItemCount(): Int = items.size

    var muteListener: ((Items) -> Unit)? = null
    var archiveListener: ((Items) -> Unit)? = null

    override fun onBindViewHolder(holder: ItemViewHolder<Items>, position: Int) {
        (holder as ChatItemViewHolder)
            .also {
                holder.bind(items[position])
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Items> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.chat_list_item_layout, parent, false)

        // Reports the first required child view that the layout lacks
        fun missing(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        val chatListMasaDateTextView =
            ViewBindings.findChildViewById<TextView>(view, R.id.chatListMasaDateTextView)
                ?: missing(R.id.chatListMasaDateTextView)
        val chatListMasaIconImageView =
            ViewBindings.findChildViewById<ImageView>(view, R.id.chatListMasaIconImageView)
                ?: missing(R.id.chatListMasaIconImageView)
        val chatListMasaImageView =
            ViewBindings.findChildViewById<ImageView>(view, R.id.chatListMasaImageView)
                ?: missing(R.id.chatListMasaImageView)
        val chatListMasaLastMessageTextView =
            ViewBindings.findChildViewById<TextView>(view, R.id.chatListMasaLastMessageTextView)
                ?: missing(R.id.chatListMasaLastMessageTextView)
        val chatListMasaMuteImageView =
            ViewBindings.findChildViewById<ImageView>(view, R.id.chatListMasaMuteImageView)
                ?: missing(R.id.chatListMasaMuteImageView)
        val chatListMasaTitleTextView =
            ViewBindings.findChildViewById<TextView>(view, R.id.chatListMasaTitleTextView)
                ?: missing(R.id.chatListMasaTitleTextView)
        val chatListMasaUnreadCountTextView =
            ViewBindings.findChildViewById<TextView>(view, R.id.chatListMasaUnreadCountTextView)
                ?: missing(R.id.chatListMasaUnreadCountTextView)
        val circularProgressSetArchive =
            ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.circularProgressSetArchive)
                ?: missing(R.id.circularProgressSetArchive)
        val circularProgressSetRead =
            ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.circularProgressSetRead)
                ?: missing(R.id.circularProgressSetRead)
        val itemViewlinearLayout =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.itemViewlinearLayout)
                ?: missing(R.id.itemViewlinearLayout)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayout)
            ?: missing(R.id.linearLayout)
        val messageContainer =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.message_container)
                ?: missing(R.id.message_container)
        val swipeLayout = view as SwipeRevealLayout
        val textViewSetArchive =
            ViewBindings.findChildViewById<TextView>(view, R.id.textViewSetArchive)
                ?: missing(R.id.textViewSetArchive)
        val textViewSetRead =
            ViewBindings.findChildViewById<TextView>(view, R.id.textViewSetRead)
                ?: missing(R.id.textViewSetRead)
        val viewNotification =
            ViewBindings.findChildViewById<View>(view, R.id.viewNotification)
                ?: missing(R.id.viewNotification)

        return ChatItemViewHolder(
            ChatListItemBinding(
                swipeLayout,
                chatListMasaDateTextView,
                chatListMasaIconImageView,
                chatListMasaImageView,
                chatListMasaLastMessageTextView,
                chatListMasaMuteImageView,
                chatListMasaTitleTextView,
                chatListMasaUnreadCountTextView,
                circularProgressSetArchive,
                circularProgressSetRead,
                itemViewlinearLayout,
                messageContainer,
                swipeLayout,
                textViewSetArchive,
                textViewSetRead,
                viewNotification
            )
        )
    }

    inner class ChatItemViewHolder(val binding: ChatListItemBinding) :
        ItemViewHolder<Items>(binding) {

        override fun bind(data: Items) {
            swipeHelper.bind(binding.swipeLayout, data.id)
            // A rebound row starts closed.
            binding.swipeLayout.close(true)

            if (data.type == "group"){
                Glide.with(binding.root)
                    .load(data.media)
                    .transform(RoundedCorners(12))
                    .into(binding.chatListMasaImageView)

                binding.chatListMasaIconImageView.visible()
            } else {
                binding.chatListMasaImageView.loadImage(data.media, R.drawable.ic_home_36, null)
                binding.chatListMasaIconImageView.gone()
            }

            binding.chatListMasaTitleTextView.text = data.title

            with(binding) {
                if(data.isMuted){
                    chatListMasaMuteImageView.visible()
                    textViewSetRead.text = root.context.getString(R.string.unmute)

                } else {
                    chatListMasaMuteImageView.gone()
                    textViewSetRead.text = root.context.getString(R.string.mute)

                }
            }
            val date = data.lastMessageTime?.toChatTime()

            binding.chatListMasaDateTextView.text = date
            binding.chatListMasaLastMessageTextView.text = data.content

            if(data.newMessageCount > 0) {
                with(binding.chatListMasaUnreadCountTextView) {
                    visible()
                    text = data.newMessageCount.toString()
                }

                binding.viewNotification.visible()
                binding.chatListMasaDateTextView.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.masa_brown
                    )
                )
            } else {
                with(binding.chatListMasaUnreadCountTextView){
                    gone()
                }
                binding.viewNotification.visibility = View.INVISIBLE
                binding.chatListMasaDateTextView.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.masa_black
                    )
                )
            }

            binding.messageContainer.setOnClickListener {
                data.isRead = true
                DispatchingClickListener(3, this, data).onClick(it)
            }

            binding.textViewSetRead.setOnClickListener {
                muteListener?.invoke(data)
            }

            binding.textViewSetArchive.setOnClickListener {
                archiveListener?.invoke(data)
            }
        }
    }

}
