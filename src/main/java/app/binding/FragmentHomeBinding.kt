/*
 * Turns the home screen layout into a typed holder of nineteen views covering the collapsing
 * header, the announcement carousel and its indicator, the city and search controls, the two
 * notification badges and the refreshable widget list. Both inflate overloads funnel into bind,
 * which resolves each id under the root through ViewBindings, throws the exception built by
 * missing at the first absent one, and casts the root to FrameLayout only once all lookups pass.
 * The binding keeps references only; it sets no listeners and holds no other state.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.dralerex.wellemex.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.card.MaterialCardView

/**
 * Binding for fragment_home: the collapsing header (announcement carousel, city and search buttons, notification badges), the widget list and the loading animation.
 */
class FragmentHomeBinding(
    private val rootView: FrameLayout,
    @JvmField val appBarLayout: AppBarLayout,
    @JvmField val buttonSearch: ImageButton,
    @JvmField val cardViewMessageNotification: MaterialCardView,
    @JvmField val cardViewNotification: MaterialCardView,
    @JvmField val carouselImage: ImageView,
    @JvmField val carouselOverlay: View,
    @JvmField val cityButton: LinearLayout,
    @JvmField val cityText: TextView,
    @JvmField val collapseTitle: LinearLayout,
    @JvmField val content: LinearLayout,
    @JvmField val header: View,
    @JvmField val headerContainer: LinearLayout,
    @JvmField val indicatorView: View,
    @JvmField val loadingAnimation: LottieAnimationView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
    @JvmField val viewMessageNotification: View,
    @JvmField val viewNotification: View,
    @JvmField val viewPager: ViewPager2,
) : ViewBinding {

    /**
     * Narrowed to FrameLayout, the root class that bind casts to; the field itself is private.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHomeBinding {
            // inflate is asked not to attach so it returns the fragment layout's root; the parent,
            // when given, only supplies layout params.
            val view = inflater.inflate(R.layout.fragment_home, parent, false)
            if (attachToParent) {
                // addView runs only when attachToParent is true and parent is non-null; otherwise
                // attaching the root is left to the caller.
                parent?.addView(view)
            }
            // Every path out of inflate goes through bind, so both factories enforce the same
            // required views.
            return bind(view)
        }

        /**
         * Equivalent to inflate(inflater, null, false): the root's own layout_ attributes are
         * dropped and the result is detached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentHomeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): FragmentHomeBinding {
            // Ids are checked in constructor order; with both appBarLayout and viewPager absent,
            // the message names appBarLayout.
            val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appBarLayout) ?: throw missing(view, R.id.appBarLayout)
            val buttonSearch = ViewBindings.findChildViewById<ImageButton>(view, R.id.buttonSearch) ?: throw missing(view, R.id.buttonSearch)
            val cardViewMessageNotification = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.cardViewMessageNotification) ?: throw missing(view, R.id.cardViewMessageNotification)
            val cardViewNotification = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.cardViewNotification) ?: throw missing(view, R.id.cardViewNotification)
            val carouselImage = ViewBindings.findChildViewById<ImageView>(view, R.id.carouselImage) ?: throw missing(view, R.id.carouselImage)
            val carouselOverlay = ViewBindings.findChildViewById<View>(view, R.id.carouselOverlay) ?: throw missing(view, R.id.carouselOverlay)
            val cityButton = ViewBindings.findChildViewById<LinearLayout>(view, R.id.cityButton) ?: throw missing(view, R.id.cityButton)
            val cityText = ViewBindings.findChildViewById<TextView>(view, R.id.cityText) ?: throw missing(view, R.id.cityText)
            val collapseTitle = ViewBindings.findChildViewById<LinearLayout>(view, R.id.collapseTitle) ?: throw missing(view, R.id.collapseTitle)
            val content = ViewBindings.findChildViewById<LinearLayout>(view, R.id.content) ?: throw missing(view, R.id.content)
            // header, carouselOverlay, indicatorView and the two badge dots are typed as plain
            // View, so any widget class under those ids is accepted.
            val header = ViewBindings.findChildViewById<View>(view, R.id.header) ?: throw missing(view, R.id.header)
            val headerContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.headerContainer) ?: throw missing(view, R.id.headerContainer)
            val indicatorView = ViewBindings.findChildViewById<View>(view, R.id.indicatorView) ?: throw missing(view, R.id.indicatorView)
            val loadingAnimation = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.loadingAnimation) ?: throw missing(view, R.id.loadingAnimation)
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView) ?: throw missing(view, R.id.recyclerView)
            val swipeRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.swipeRefresh) ?: throw missing(view, R.id.swipeRefresh)
            val viewMessageNotification = ViewBindings.findChildViewById<View>(view, R.id.viewMessageNotification) ?: throw missing(view, R.id.viewMessageNotification)
            val viewNotification = ViewBindings.findChildViewById<View>(view, R.id.viewNotification) ?: throw missing(view, R.id.viewNotification)
            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager) ?: throw missing(view, R.id.viewPager)
            // Runs only after all nineteen lookups succeed; a root that is not a FrameLayout then
            // throws ClassCastException instead of NullPointerException.
            return FragmentHomeBinding(view as FrameLayout, appBarLayout, buttonSearch, cardViewMessageNotification, cardViewNotification, carouselImage, carouselOverlay, cityButton, cityText, collapseTitle, content, header, headerContainer, indicatorView, loadingAnimation, recyclerView, swipeRefresh, viewMessageNotification, viewNotification, viewPager)
        }

        /**
         * Only builds the exception; each lookup throws it, and getResourceName turns the integer
         * id into its resource name for the message.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
