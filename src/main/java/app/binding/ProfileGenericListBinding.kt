/*
 * Binds fragment_profile_generic_list, whose root is a StateLayout that contains a ProgressBar and
 * a RecyclerView. inflate uses the parent only for layout parameters and returns the root without
 * attaching it. A missing child throws a NullPointerException that names its ID.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.StateLayout
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding

/**
 * When built by inflate, rootLayout and stateView refer to the same StateLayout object.
 */
class ProfileGenericListBinding(
    val rootLayout: StateLayout,
    val progressBar: ProgressBar,
    val recyclerView: RecyclerView,
    val stateView: StateLayout
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup?): ProfileGenericListBinding {
            val rootView =
                layoutInflater.inflate(
                    R.layout.fragment_profile_generic_list,
                    parent,
                    false
                ) as StateLayout
            // The field is named progressBar, but the view is found under the ID
            // progressBarLoadMore.
            val progressBarId: Int = R.id.progressBarLoadMore
            val progressBar =
                ViewBindings.findChildViewById<View>(rootView, progressBarId) as ProgressBar? ?: run {
                    val missingId = rootView.resources.getResourceName(progressBarId)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            val recyclerViewId: Int = R.id.recyclerView
            val recyclerView =
                ViewBindings.findChildViewById<View>(rootView, recyclerViewId) as RecyclerView? ?: run {
                    val missingId = rootView.resources.getResourceName(recyclerViewId)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            // The root itself serves as the state view, so no lookup is needed. findChildViewById
            // would not match the root anyway.
            val stateView = rootView
            return ProfileGenericListBinding(rootView, progressBar, recyclerView, stateView)
        }
    }

    override fun getRoot(): View {
        return rootLayout
    }
}
