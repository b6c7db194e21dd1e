/*
 * Binds a single question row under a LinearLayout root: a title, a SwitchMaterial and an error
 * TextView. The three-argument inflate lets a caller add each row straight into a parent
 * container. bind requires all three ids and throws via missing for the first one that is absent.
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
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * Binding for questions_agree_check_layout: a registration question answered with a switch.
 */
class AgreeCheckBinding(
    private val rootView: LinearLayout,
    @JvmField val error: TextView,
    @JvmField val switchQuestions: SwitchMaterial,
    @JvmField val title: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AgreeCheckBinding {
            val view = inflater.inflate(R.layout.questions_agree_check_layout, parent, false)
            if (attachToParent) {
                parent?.addView(view)
            }
            return bind(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): AgreeCheckBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): AgreeCheckBinding {
            // Lookups run in the order error, switchQuestions, title, so a layout lacking several
            // of them reports error first.
            val error = ViewBindings.findChildViewById<TextView>(view, R.id.error) ?: throw missing(view, R.id.error)
            val switchQuestions = ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.switchQuestions) ?: throw missing(view, R.id.switchQuestions)
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title) ?: throw missing(view, R.id.title)
            // The root is cast only after all three lookups succeed; a root of another class then
            // fails with ClassCastException.
            return AgreeCheckBinding(view as LinearLayout, error, switchQuestions, title)
        }

        /**
         * Builds the exception without throwing it, so bind can throw it after the elvis operator.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
