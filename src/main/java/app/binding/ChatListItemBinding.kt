/*
 * Holds the views of one swipeable chat row: the masa title, date, last message, unread count and
 * mute icon, plus read and archive actions each paired with its own progress indicator; the
 * constructor only stores what its caller finds.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.google.android.material.progressindicator.CircularProgressIndicator
import androidx.viewbinding.ViewBinding

/**
 * Views of layout chat_list_item_layout; ChatListAdapter.kt looks them up and builds this binding.
 */
class ChatListItemBinding(
    val rootView: SwipeRevealLayout,
    val chatListMasaDateTextView: TextView,
    val chatListMasaIconImageView: ImageView,
    val chatListMasaImageView: ImageView,
    val chatListMasaLastMessageTextView: TextView,
    val chatListMasaMuteImageView: ImageView,
    val chatListMasaTitleTextView: TextView,
    val chatListMasaUnreadCountTextView: TextView,
    val circularProgressSetArchive: CircularProgressIndicator,
    val circularProgressSetRead: CircularProgressIndicator,
    val itemViewlinearLayout: LinearLayout,
    val messageContainer: LinearLayout,
    val swipeLayout: SwipeRevealLayout,
    val textViewSetArchive: TextView,
    val textViewSetRead: TextView,
    val viewNotification: View,
) : ViewBinding {
    /**
     * Narrows the root type to SwipeRevealLayout; rootView and swipeLayout are separate
     * parameters, so nothing here makes them the same view.
     */
    override fun getRoot(): SwipeRevealLayout = rootView
}
