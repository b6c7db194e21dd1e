/*
 * Maps activity_masa_questions to four typed views. Either inflate overload ends in bind, which
 * checks four ids in order and throws naming the first absent one. Only after that does it cast
 * the root to LinearLayout, so no binding exists with a view missing.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * Binding for activity_masa_questions: the registration questions asked before joining a masa.
 */
class MasaQuestionsBinding(
    private val rootView: LinearLayout,
    @JvmField val buttonComplete: MaterialButton,
    @JvmField val progressIndicator: CircularProgressIndicator,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val toolbar: Toolbar,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MasaQuestionsBinding {
            // Returns the new root, not the parent, because attachToRoot is false.
            val view = inflater.inflate(R.layout.activity_masa_questions, parent, false)
            if (attachToParent) {
                parent?.addView(view)
            }
            return bind(view)
        }

        /**
         * Same as inflate(inflater, null, false). With no parent the root gets no container layout
         * parameters, and nothing is attached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MasaQuestionsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): MasaQuestionsBinding {
            val buttonComplete = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonComplete) ?: throw missing(view, R.id.buttonComplete)
            val progressIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progressIndicator) ?: throw missing(view, R.id.progressIndicator)
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView) ?: throw missing(view, R.id.recyclerView)
            // The layout must declare the androidx.appcompat Toolbar or a subclass under this id.
            // The platform Toolbar would throw ClassCastException.
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar) ?: throw missing(view, R.id.toolbar)
            return MasaQuestionsBinding(view as LinearLayout, buttonComplete, progressIndicator, recyclerView, toolbar)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
