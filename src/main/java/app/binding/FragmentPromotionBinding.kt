/*
 * Inflates or binds the promotion sheet layout and returns its LinearLayout root with the title,
 * the content text and the OK button. Both inflate overloads build the view detached and then run
 * bind. The bind method resolves the three children in order, casts the root last, and uses
 * missing for the error.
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
import com.google.android.material.button.MaterialButton

/**
 * Binding for fragment_promotion: the sheet opened from the city promotion banner.
 */
class FragmentPromotionBinding(
    val rootView: LinearLayout,
    val buttonOk: MaterialButton,
    val textViewContent: TextView,
    val textViewTitle: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPromotionBinding {
            val view = inflater.inflate(R.layout.fragment_promotion, parent, false)
            // When attachToParent is true but parent is null, the safe call skips the add and the
            // view stays unattached.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentPromotionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): FragmentPromotionBinding {
            // The lookups run in the order button, content, title, so the first absent one in that
            // order is the one reported.
            val buttonOk = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonOk) ?: throw missing(view, R.id.buttonOk)
            val textViewContent = ViewBindings.findChildViewById<TextView>(view, R.id.textViewContent) ?: throw missing(view, R.id.textViewContent)
            val textViewTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTitle) ?: throw missing(view, R.id.textViewTitle)
            return FragmentPromotionBinding(view as LinearLayout, buttonOk, textViewContent, textViewTitle)
        }

        /**
         * Builds the exception but does not throw it, so each lookup can throw it inline after ?:.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
