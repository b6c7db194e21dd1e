/*
 * Binds the attendee list sheet under a LinearLayout root: a loader frame with a Lottie animation,
 * the RecyclerView, and textViewEmptyMasaInfo. inflate routes through bind, which requires each of
 * the four ids below the root and only then casts the root and builds the binding. Nothing is
 * optional, so a layout variant without textViewEmptyMasaInfo, for example, cannot be bound.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.dralerex.wellemex.R

/**
 * Binding for fragment_dialog_participants: the attendee list sheet of a masa.
 */
class AttendeesFragmentBinding(
    private val rootView: LinearLayout,
    @JvmField val frameLayoutLoader: FrameLayout,
    @JvmField val lottieLoadAnimationView: LottieAnimationView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val textViewEmptyMasaInfo: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AttendeesFragmentBinding {
            // attachToRoot false keeps the returned view the sheet's own root; any attaching is
            // done by the addView below.
            val view = inflater.inflate(R.layout.fragment_dialog_participants, parent, false)
            if (attachToParent) {
                parent?.addView(view)
            }
            return bind(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): AttendeesFragmentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): AttendeesFragmentBinding {
            // The first absent id among the four throws from missing with its resource name, and
            // later ids are not checked.
            val frameLayoutLoader = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frameLayoutLoader) ?: throw missing(view, R.id.frameLayoutLoader)
            val lottieLoadAnimationView = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottieLoadAnimationView) ?: throw missing(view, R.id.lottieLoadAnimationView)
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView) ?: throw missing(view, R.id.recyclerView)
            val textViewEmptyMasaInfo = ViewBindings.findChildViewById<TextView>(view, R.id.textViewEmptyMasaInfo) ?: throw missing(view, R.id.textViewEmptyMasaInfo)
            // The argument order mirrors the constructor, and the root cast comes last, after
            // every lookup has succeeded.
            return AttendeesFragmentBinding(view as LinearLayout, frameLayoutLoader, lottieLoadAnimationView, recyclerView, textViewEmptyMasaInfo)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
