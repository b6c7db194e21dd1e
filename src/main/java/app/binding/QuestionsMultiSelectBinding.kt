package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R

/**
 * Binding for questions_multi_select_layout: a registration question answered with several options.
 */
class QuestionsMultiSelectBinding(
    private val rootView: LinearLayout,
    @JvmField val error: TextView,
    @JvmField val linearLayout: LinearLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val title: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): QuestionsMultiSelectBinding {
            val view = inflater.inflate(R.layout.questions_multi_select_layout, parent, false)
            if (attachToParent) {
                parent?.addView(view)
            }
            return bind(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): QuestionsMultiSelectBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): QuestionsMultiSelectBinding {
            val error = ViewBindings.findChildViewById<TextView>(view, R.id.error) ?: throw missing(view, R.id.error)
            val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayout) ?: throw missing(view, R.id.linearLayout)
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView) ?: throw missing(view, R.id.recyclerView)
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title) ?: throw missing(view, R.id.title)
            return QuestionsMultiSelectBinding(view as LinearLayout, error, linearLayout, recyclerView, title)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
