/*
 * Wraps the chat list layout in a typed holder of its eleven child views; inflate creates the
 * layout and hands it to bind, which resolves each id with the local find helper.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.dralerex.wellemex.R
import com.google.android.material.button.MaterialButton

/**
 * Binding for fragment_chat_list: the chat list with its search box, the notification and message
 * badges and the empty state.
 */
class ChatListBinding(
    private val rootView: LinearLayout,
    @JvmField val buttonExplore: MaterialButton,
    @JvmField val cardViewMessageNotification: CardView,
    @JvmField val cardViewNotification: CardView,
    @JvmField val chatListLinearLayout: LinearLayout,
    @JvmField val edittextSearch: EditText,
    @JvmField val linearLayoutEmptyNotifications: LinearLayout,
    @JvmField val lottieLoadAnimationView: LottieAnimationView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val textViewNoMessage: TextView,
    @JvmField val viewMessageNotification: View,
    @JvmField val viewNotification: View,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChatListBinding {
            // Inflated unattached so the returned view is the layout's own root; attaching, when
            // asked, happens by hand below.
            val view = inflater.inflate(R.layout.fragment_chat_list, parent, false)
            if (attachToParent) {
                // A null parent turns this into a no-op even when attachToParent is true.
                parent?.addView(view)
            }
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ChatListBinding {
            // Throws NullPointerException carrying the id's resource name, so a layout that lacks
            // a view fails here with the missing id named in the message.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Kotlin evaluates arguments left to right, so the root cast runs before any lookup
            // and a wrong root type throws ClassCastException even when views are also missing;
            // each find takes its type from the parameter it fills, so the argument order must
            // match the constructor.
            return ChatListBinding(
                view as LinearLayout,
                find(R.id.buttonExplore),
                find(R.id.cardViewMessageNotification),
                find(R.id.cardViewNotification),
                find(R.id.chatListLinearLayout),
                find(R.id.edittextSearch),
                find(R.id.linearLayoutEmptyNotifications),
                find(R.id.lottieLoadAnimationView),
                find(R.id.recyclerView),
                find(R.id.textViewNoMessage),
                find(R.id.viewMessageNotification),
                find(R.id.viewNotification),
            )
        }
    }
}
