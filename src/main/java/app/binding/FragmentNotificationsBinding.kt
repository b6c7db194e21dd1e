/*
 * Inflates or binds the notifications layout and collects its toolbar, the swipe-to-refresh list,
 * the empty and login panels with their buttons, the more icon and the loading animation. Both
 * inflate overloads end in bind. The bind method looks up every child by ID before casting the
 * root, and uses missing to build the error for the first absent child.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.dralerex.wellemex.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

/**
 * Binding for fragment_notifications: the notification inbox with its empty, logged-out and loading states.
 */
class FragmentNotificationsBinding(
    val rootView: ConstraintLayout,
    val buttonExplore: MaterialButton,
    val buttonLogin: MaterialButton,
    val imageViewMore: ImageView,
    val linearLayoutEmptyNotifications: LinearLayout,
    val linearLayoutLogin: LinearLayout,
    val lottieLoadAnimationView: LottieAnimationView,
    val recyclerView: RecyclerView,
    val swipeRefreshLayout: SwipeRefreshLayout,
    val toolbar: MaterialToolbar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentNotificationsBinding {
            // The view is inflated with attach off so the parent only provides layout params;
            // adding it to the parent is left to the next line.
            val view = inflater.inflate(R.layout.fragment_notifications, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentNotificationsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): FragmentNotificationsBinding {
            // Each lookup throws at once, so only the first missing view in this order is
            // reported, beginning with buttonExplore.
            val buttonExplore = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonExplore) ?: throw missing(view, R.id.buttonExplore)
            val buttonLogin = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonLogin) ?: throw missing(view, R.id.buttonLogin)
            val imageViewMore = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewMore) ?: throw missing(view, R.id.imageViewMore)
            val linearLayoutEmptyNotifications = ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayoutEmptyNotifications) ?: throw missing(view, R.id.linearLayoutEmptyNotifications)
            val linearLayoutLogin = ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayoutLogin) ?: throw missing(view, R.id.linearLayoutLogin)
            val lottieLoadAnimationView = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottieLoadAnimationView) ?: throw missing(view, R.id.lottieLoadAnimationView)
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView) ?: throw missing(view, R.id.recyclerView)
            val swipeRefreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.swipeRefreshLayout) ?: throw missing(view, R.id.swipeRefreshLayout)
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar) ?: throw missing(view, R.id.toolbar)
            // All nine lookups run before the cast, so a missing child is reported before a root
            // of the wrong type would raise ClassCastException.
            return FragmentNotificationsBinding(view as ConstraintLayout, buttonExplore, buttonLogin, imageViewMore, linearLayoutEmptyNotifications, linearLayoutLogin, lottieLoadAnimationView, recyclerView, swipeRefreshLayout, toolbar)
        }

        /**
         * Returns the exception rather than throwing it, so each lookup can throw it on the right
         * side of the elvis operator. The message carries the full resource name, of the form
         * package:id/toolbar.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
