/*
 * Inflates or binds the map-address layout and gathers the bottom sheet's views: its container,
 * the confirm button, the reset-location image button, the search field and the address text. The
 * inflate method produces a detached view, optionally adds it to the parent, and then delegates to
 * bind. The bind method casts the root to ConstraintLayout and looks up each child by ID.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import com.google.android.material.textfield.MaterialAutoCompleteTextView

/**
 * Views of layout fragment_map_address: the map (R.id.map, a SupportMapFragment found through the
 * child fragment manager), and the bottom sheet with the place search, the resolved address and the
 * confirm button.
 */
class FragmentMapAddressBinding(
    val rootView: ConstraintLayout,
    val bottomSheetLayout: LinearLayout,
    val button: Button,
    val imageButtonResetLocation: ImageButton,
    val searchTextView: MaterialAutoCompleteTextView,
    val textViewAddress: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMapAddressBinding {
            val view = inflater.inflate(R.layout.fragment_map_address, parent, false)
            // If attachToParent is true but parent is null, the safe call adds nothing, yet a
            // bound result is still returned.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentMapAddressBinding {
            // Fails with the resource name of the first required view the layout lacks.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments are evaluated in order, so the root cast comes first. The lookups then
            // fail on the earliest missing ID in this list, starting with bottomSheetLayout.
            return FragmentMapAddressBinding(
                view as ConstraintLayout,
                required(R.id.bottomSheetLayout),
                required(R.id.button),
                required(R.id.imageButtonResetLocation),
                required(R.id.searchTextView),
                required(R.id.textViewAddress),
            )
        }
    }
}
