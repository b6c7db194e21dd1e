/*
 * Inflates or binds the image gallery layout and returns its LinearLayout root with the
 * RecyclerView grid and the info TextView found inside it. The inflate method always inflates the
 * view detached, adds it to the parent only when asked, and then goes through bind, so both routes
 * do the same lookups.
 */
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
 * Views of layout fragment_image_gallery: the image grid and the hint below it.
 */
class FragmentImageGalleryBinding(
    val rootView: LinearLayout,
    val recyclerView: RecyclerView,
    val textViewInfo: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentImageGalleryBinding {
            // Passing the parent with attach off lets a non-null parent supply layout params
            // without adding the view; the add is done on the next line instead.
            val view = inflater.inflate(R.layout.fragment_image_gallery, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentImageGalleryBinding {
            // Fails with the resource name of the first required view the layout lacks.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root cast runs before the lookups, so a root of another type fails with
            // ClassCastException before any missing child is reported.
            return FragmentImageGalleryBinding(
                view as LinearLayout,
                required(R.id.recyclerView),
                required(R.id.textViewInfo),
            )
        }
    }
}
