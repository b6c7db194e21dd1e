/*
 * Inflates the dropdown item layout and binds its single TextView. inflate throws a
 * NullPointerException naming textView if the layout lacks it, and otherwise returns variant 2,
 * for which getRoot casts the root to LinearLayout; variants 0 and 1 expect a RadioButton or
 * ConstraintLayout root instead.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.dralerex.wellemex.R
import androidx.viewbinding.ViewBindings

class QuestionsDropdownItemBinding(
  val rootView: View,
  val textView: View,
  // Selects which layout this binding belongs to and so the type of its root view.
  val variant: Int,
) : ViewBinding {
  override fun getRoot(): View {
    val variant = this.variant
    val rootView = this.rootView
    return when (variant) {
      0 -> rootView as RadioButton
      1 -> rootView as ConstraintLayout
      else -> rootView as LinearLayout
    }
  }

  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?): QuestionsDropdownItemBinding {
      // The false flag leaves attaching to the caller, so parent only supplies layout parameters
      // here.
      val view = inflater.inflate(R.layout.questions_dropdown_dialog_item_layout, parent, false)
      val textView: TextView = ViewBindings.findChildViewById(view, R.id.textView) as TextView? ?: run {
        val resourceName = view.getResources().getResourceName(R.id.textView)
        throw NullPointerException("Missing required view with ID: " + resourceName)
      }
      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return QuestionsDropdownItemBinding(view as LinearLayout, textView, 2)
    }
  }
}
