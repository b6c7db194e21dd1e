/*
 * Holds the root row and the two text views of one pinned-message preview. inflate inflates
 * pinned_message_item_layout, optionally adds it to the parent and then delegates to bind. bind
 * looks up each child by ID below the root and throws a NullPointerException naming the resource
 * when one is missing.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R

/**
 * Binding for pinned_message_item_layout: one preview in the chat's pinned-message strip.
 */
class PinnedMessageItemBinding(
    private val rootView: LinearLayout,
    @JvmField val pinnedMessageItemContentTextView: TextView,
    @JvmField val pinnedMessageItemNameTextView: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PinnedMessageItemBinding {
            // Inflating against parent without attaching lets the inflater build layout params
            // from it while still returning the row itself. A null parent skips the manual add.
            val view = inflater.inflate(R.layout.pinned_message_item_layout, parent, false)
            if (attachToParent) {
                parent?.addView(view)
            }
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): PinnedMessageItemBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return PinnedMessageItemBinding(
                view as LinearLayout,
                find(R.id.pinnedMessageItemContentTextView),
                find(R.id.pinnedMessageItemNameTextView),
            )
        }
    }
}
