/*
 * Follows the view-binding pattern: inflate builds the layout, bind looks up every required child
 * by ID and fails at once if one is missing, and the fields then give typed access to the views.
 * Apart from these view references the class holds no state.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R

/**
 * Binding for fragment_dialog_filter_category: the category/theme list of the category filter with its clear and apply actions.
 */
class FragmentDialogFilterCategoryBinding(
    private val rootView: LinearLayout,
    @JvmField val buttonApply: Button,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val textViewClear: TextView,
) : ViewBinding {

    /**
     * The layout root, which bind has already cast to LinearLayout.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDialogFilterCategoryBinding {
            // Inflated unattached so the parent only supplies layout params, then added by hand;
            // with a null parent, attachToParent has no effect.
            val view = inflater.inflate(R.layout.fragment_dialog_filter_category, parent, false)
            if (attachToParent) {
                parent?.addView(view)
            }
            return bind(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentDialogFilterCategoryBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): FragmentDialogFilterCategoryBinding {
            // A missing ID throws NullPointerException naming the resource, so a layout edit that
            // drops a view fails here rather than later.
            val buttonApply = ViewBindings.findChildViewById<Button>(view, R.id.buttonApply) ?: throw missing(view, R.id.buttonApply)
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView) ?: throw missing(view, R.id.recyclerView)
            val textViewClear = ViewBindings.findChildViewById<TextView>(view, R.id.textViewClear) ?: throw missing(view, R.id.textViewClear)
            // Throws ClassCastException if the layout root is not a LinearLayout.
            return FragmentDialogFilterCategoryBinding(view as LinearLayout, buttonApply, recyclerView, textViewClear)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
