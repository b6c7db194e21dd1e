/*
 * Builds typed references to the city filter's views in two steps: inflate creates the layout, and
 * bind resolves the five required children by ID and throws at once if one is absent. The search
 * box and its clear button sit beside the list and the apply and clear actions; the class keeps no
 * state beyond these references.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R

/**
 * Binding for fragment_filter_city_dialog: the searchable city list of the city filter with its clear and apply actions.
 */
class FragmentFilterCityDialogBinding(
    private val rootView: LinearLayout,
    @JvmField val buttonApply: Button,
    @JvmField val edittextSearch: EditText,
    @JvmField val imageButtonClear: ImageButton,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val textViewClear: TextView,
) : ViewBinding {

    /**
     * The layout root, already cast to LinearLayout in bind.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentFilterCityDialogBinding {
            // Inflated unattached so the parent only provides layout params; the view is added
            // afterwards, and not at all when parent is null even if attachToParent is true.
            val view = inflater.inflate(R.layout.fragment_filter_city_dialog, parent, false)
            if (attachToParent) {
                parent?.addView(view)
            }
            return bind(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentFilterCityDialogBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): FragmentFilterCityDialogBinding {
            // The lookups run in field order, so when several IDs are missing the first one
            // checked is the one reported; the error names the resource ID.
            val buttonApply = ViewBindings.findChildViewById<Button>(view, R.id.buttonApply) ?: throw missing(view, R.id.buttonApply)
            val edittextSearch = ViewBindings.findChildViewById<EditText>(view, R.id.edittextSearch) ?: throw missing(view, R.id.edittextSearch)
            val imageButtonClear = ViewBindings.findChildViewById<ImageButton>(view, R.id.imageButtonClear) ?: throw missing(view, R.id.imageButtonClear)
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView) ?: throw missing(view, R.id.recyclerView)
            val textViewClear = ViewBindings.findChildViewById<TextView>(view, R.id.textViewClear) ?: throw missing(view, R.id.textViewClear)
            // Throws ClassCastException if the root of the layout is not a LinearLayout; arguments
            // must follow the constructor's order.
            return FragmentFilterCityDialogBinding(view as LinearLayout, buttonApply, edittextSearch, imageButtonClear, recyclerView, textViewClear)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
