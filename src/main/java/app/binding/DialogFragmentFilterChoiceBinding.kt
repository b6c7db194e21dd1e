/*
 * Creates or wraps the filter choice layout and exposes its six child views as typed fields.
 * inflate always delegates to bind, which resolves ids through ViewBindings one by one, throws the
 * exception built by missing on the first absent view, and casts the root to LinearLayout last.
 */
package app.binding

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
import com.google.android.material.card.MaterialCardView

/**
 * Binding for fragment_dialog_filter_choice: one filter's choices (sort, price, date, distance...), the pick-a-date row, the location notice and the clear and apply actions.
 */
class DialogFragmentFilterChoiceBinding(
    private val rootView: LinearLayout,
    @JvmField val buttonApply: Button,
    @JvmField val materialCardView: MaterialCardView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val textViewClear: TextView,
    @JvmField val textViewDate: TextView,
    @JvmField val textViewTitle: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogFragmentFilterChoiceBinding {
            // Passing parent with attachToRoot false lets the parent shape the layout params while
            // inflate still returns this layout's root.
            val view = inflater.inflate(R.layout.fragment_dialog_filter_choice, parent, false)
            if (attachToParent) {
                // Attaching is done manually so bind receives the inflated root; a null parent
                // leaves it detached.
                parent?.addView(view)
            }
            return bind(view)
        }

        /**
         * Shorthand for a detached inflate with no parent, so LayoutInflater ignores the root
         * element's layout_ attributes.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogFragmentFilterChoiceBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): DialogFragmentFilterChoiceBinding {
            // A missing buttonApply throws before the other five ids are looked up.
            val buttonApply = ViewBindings.findChildViewById<Button>(view, R.id.buttonApply) ?: throw missing(view, R.id.buttonApply)
            val materialCardView = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.materialCardView) ?: throw missing(view, R.id.materialCardView)
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView) ?: throw missing(view, R.id.recyclerView)
            val textViewClear = ViewBindings.findChildViewById<TextView>(view, R.id.textViewClear) ?: throw missing(view, R.id.textViewClear)
            val textViewDate = ViewBindings.findChildViewById<TextView>(view, R.id.textViewDate) ?: throw missing(view, R.id.textViewDate)
            val textViewTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTitle) ?: throw missing(view, R.id.textViewTitle)
            // Reached only when all six lookups succeeded; a root that is not a LinearLayout then
            // throws ClassCastException.
            return DialogFragmentFilterChoiceBinding(view as LinearLayout, buttonApply, materialCardView, recyclerView, textViewClear, textViewDate, textViewTitle)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
