/*
 * Exposes the publish-status dialog's button and five text views as typed fields. inflate creates
 * the layout and delegates to bind. bind looks up the six children by id, throws for the first one
 * absent, and then casts the root to LinearLayout, so a returned binding holds all six views with
 * none null.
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
 * Binding for fragment_masa_publish_status_dialog: the home-page criteria of a new masa.
 */
class MasaPublishStatusDialogBinding(
    private val rootView: LinearLayout,
    @JvmField val buttonHomePageCriteria: MaterialButton,
    @JvmField val textViewContent1: TextView,
    @JvmField val textViewContent2: TextView,
    @JvmField val textViewContent3: TextView,
    @JvmField val textViewContent4: TextView,
    @JvmField val textViewContent5: TextView,
) : ViewBinding {

    /**
     * Returns the root typed as LinearLayout; rootView itself is private.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MasaPublishStatusDialogBinding {
            // The parent only supplies the root's layout parameters here. The view is added to it
            // below, and only when attachToParent is true.
            val view = inflater.inflate(R.layout.fragment_masa_publish_status_dialog, parent, false)
            if (attachToParent) {
                parent?.addView(view)
            }
            // bind runs whether or not the view was attached. A missing child can therefore throw
            // after the view already sits inside parent.
            return bind(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): MasaPublishStatusDialogBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): MasaPublishStatusDialogBinding {
            val buttonHomePageCriteria = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonHomePageCriteria) ?: throw missing(view, R.id.buttonHomePageCriteria)
            val textViewContent1 = ViewBindings.findChildViewById<TextView>(view, R.id.textViewContent1) ?: throw missing(view, R.id.textViewContent1)
            val textViewContent2 = ViewBindings.findChildViewById<TextView>(view, R.id.textViewContent2) ?: throw missing(view, R.id.textViewContent2)
            val textViewContent3 = ViewBindings.findChildViewById<TextView>(view, R.id.textViewContent3) ?: throw missing(view, R.id.textViewContent3)
            val textViewContent4 = ViewBindings.findChildViewById<TextView>(view, R.id.textViewContent4) ?: throw missing(view, R.id.textViewContent4)
            // The five content views are looked up in numeric order, so when several are absent
            // the lowest-numbered one is reported.
            val textViewContent5 = ViewBindings.findChildViewById<TextView>(view, R.id.textViewContent5) ?: throw missing(view, R.id.textViewContent5)
            return MasaPublishStatusDialogBinding(view as LinearLayout, buttonHomePageCriteria, textViewContent1, textViewContent2, textViewContent3, textViewContent4, textViewContent5)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
