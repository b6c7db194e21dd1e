/*
 * Inflates or binds the public profile layout, returning its coordinator root with the app bar,
 * tabs, pager, state layout and a nested binding for the header. The bind method finds each view
 * by ID through the local find helper. The header view is not kept itself but wrapped by
 * ProfileDisplayTopBinding.bind.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.StateLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

/**
 * The public profile screen (fragment_profile_display): the collapsing header (viewTop) in the app
 * bar with the tabs under it, and the pager of the created/attended lists in a state layout.
 */
class FragmentProfileDisplayBinding(
    val rootView: CoordinatorLayout,
    val appBarLayout: AppBarLayout,
    val container: StateLayout,
    val tabLayout: TabLayout,
    val viewPager: ViewPager2,
    val viewTop: ProfileDisplayTopBinding,
) : ViewBinding {

    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileDisplayBinding {
            val root = inflater.inflate(R.layout.fragment_profile_display, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentProfileDisplayBinding {
            // T is inferred from the expected argument type, so the same helper serves every view
            // type. An absent ID ends binding with a NullPointerException naming its resource.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The root cast is evaluated first, so a root that is not a CoordinatorLayout fails
            // before any child is looked up.
            return FragmentProfileDisplayBinding(
                rootView as CoordinatorLayout,
                find(R.id.appBarLayout),
                find(R.id.container),
                find(R.id.tabLayout),
                find(R.id.viewPager),
                ProfileDisplayTopBinding.bind(find(R.id.viewTop)),
            )
        }
    }
}
