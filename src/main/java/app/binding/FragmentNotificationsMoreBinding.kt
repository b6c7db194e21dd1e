/*
 * Inflates or binds the more-options layout of the notification inbox, returning its LinearLayout
 * root and the two option TextViews. The short inflate overload passes a null parent and no
 * attach. The long one inflates the view detached and adds it itself when asked. Both overloads
 * then run bind.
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
 * Binding for fragment_notifications_more: the read-all and delete-all choices of the notification inbox.
 */
class FragmentNotificationsMoreBinding(
    val rootView: LinearLayout,
    val textViewDeleteAll: TextView,
    val textViewReadAll: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentNotificationsMoreBinding {
            val view = inflater.inflate(R.layout.fragment_notifications_more, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentNotificationsMoreBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): FragmentNotificationsMoreBinding {
            // textViewDeleteAll is checked before textViewReadAll, so when both are absent the
            // error names the delete-all ID.
            val textViewDeleteAll = ViewBindings.findChildViewById<TextView>(view, R.id.textViewDeleteAll) ?: throw missing(view, R.id.textViewDeleteAll)
            val textViewReadAll = ViewBindings.findChildViewById<TextView>(view, R.id.textViewReadAll) ?: throw missing(view, R.id.textViewReadAll)
            // The root is cast only after both lookups have succeeded, so a wrong root type shows
            // up only once both children are present.
            return FragmentNotificationsMoreBinding(view as LinearLayout, textViewDeleteAll, textViewReadAll)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
