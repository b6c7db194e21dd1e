/*
 * Holds the search screen's field, cancel button, shared list and history title. inflate inflates
 * fragment_search, optionally adds it to the parent and delegates to bind. bind finds the four
 * children below the root and throws the exception from missing for the first absent one.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R

/**
 * Binding for fragment_search: the search field with its cancel button, and one list that shows either the history or the results.
 */
class SearchBinding(
    private val rootView: ConstraintLayout,
    @JvmField val buttonCancel: Button,
    @JvmField val editTextSearch: EditText,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val textViewHistoryTitle: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SearchBinding {
            val view = inflater.inflate(R.layout.fragment_search, parent, false)
            if (attachToParent) {
                parent?.addView(view)
            }
            return bind(view)
        }

        /**
         * With no parent, the root gets no layout params from the inflater, so its XML width and
         * height are dropped until a parent supplies its own defaults.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SearchBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): SearchBinding {
            val buttonCancel = ViewBindings.findChildViewById<Button>(view, R.id.buttonCancel) ?: throw missing(view, R.id.buttonCancel)
            // The layout ID is edittextSearch while the field is editTextSearch. Renaming the
            // field does not change the lookup, which must keep the layout's spelling.
            val editTextSearch = ViewBindings.findChildViewById<EditText>(view, R.id.edittextSearch) ?: throw missing(view, R.id.edittextSearch)
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView) ?: throw missing(view, R.id.recyclerView)
            val textViewHistoryTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewHistoryTitle) ?: throw missing(view, R.id.textViewHistoryTitle)
            // The root cast throws ClassCastException if fragment_search's top view is not a
            // ConstraintLayout.
            return SearchBinding(view as ConstraintLayout, buttonCancel, editTextSearch, recyclerView, textViewHistoryTitle)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
