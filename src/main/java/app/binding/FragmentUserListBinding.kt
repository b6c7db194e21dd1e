/*
 * Inflates or binds the user list sheet, returning its LinearLayout root with the title, the
 * content frame, the state layout, the list and the load-more ProgressBar. The inflate method
 * always inflates the view detached, adds it to the parent only if asked and a parent exists, and
 * then calls bind, which resolves every child by ID.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.StateLayout

/**
 * The followers/followings/participants sheet (fragment_user_list): title, and the user list in a
 * state layout with a load-more spinner under it.
 */
class FragmentUserListBinding(
    val rootView: LinearLayout,
    val frameLayoutContent: FrameLayout,
    val progressBarLoadMore: ProgressBar,
    val recyclerView: RecyclerView,
    val stateLayout: StateLayout,
    val textViewTitle: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentUserListBinding {
            val root = inflater.inflate(R.layout.fragment_user_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentUserListBinding {
            // The type parameter is inferred from each constructor slot, so
            // find(R.id.recyclerView) becomes a RecyclerView lookup. A missing ID stops binding
            // with a NullPointerException naming that resource.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The root cast happens before the lookups, so a root that is not a LinearLayout fails
            // with ClassCastException even when children are missing too.
            return FragmentUserListBinding(
                rootView as LinearLayout,
                find(R.id.frameLayoutContent),
                find(R.id.progressBarLoadMore),
                find(R.id.recyclerView),
                find(R.id.stateLayout),
                find(R.id.textViewTitle),
            )
        }
    }
}
