/*
 * Binds masa_rule_item_layout, a LinearLayout that holds one TextView. It is inflated against a
 * LinearLayout parent for layout parameters only and is never attached.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentContainerView
import com.dralerex.wellemex.R
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding

class RuleItemBinding(
    val rootView: View,
    val textView: View,
    // Which of the layouts sharing this class the binding was created for
    val kind: Int
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(layoutInflater: LayoutInflater, parent: LinearLayout?): RuleItemBinding {
            val rootView =
                layoutInflater.inflate(R.layout.masa_rule_item_layout, parent, false) as LinearLayout
            val textViewId: Int = R.id.textView
            val textView = ViewBindings.findChildViewById<View>(rootView, textViewId) as TextView? ?: run {
                val missingId = rootView.resources.getResourceName(textViewId)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            // Kind 3 sends getRoot to its else branch, which casts to LinearLayout and matches
            // what was inflated.
            return RuleItemBinding(rootView, textView, 3)
        }
    }

    override fun getRoot(): View {
        // Kinds 0 to 2 would cast rootView to FragmentContainerView, TextView or ImageView, and
        // any mismatch throws a ClassCastException.
        return when (kind) {
            0 -> rootView as FragmentContainerView
            1 -> rootView as TextView
            2 -> rootView as ImageView
            else -> rootView as LinearLayout
        }
    }
}
