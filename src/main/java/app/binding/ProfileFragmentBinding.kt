/*
 * Groups the profile screen's state layout, app bar, tabs, pager and the header's nested binding.
 * It has no factory, so the caller looks these views up and builds it.
 */
package app.binding

import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.dralerex.wellemex.ui.custom.ProfileAppBarLayout
import com.dralerex.wellemex.ui.custom.StateLayout
import com.google.android.material.tabs.TabLayout

/**
 * Binding of fragment_profile. The root is the StateLayout, so rootView and stateLayout are the
 * same view; viewTop is the header include.
 */
class ProfileFragmentBinding(
    val rootView: StateLayout,
    val appBarLayout: ProfileAppBarLayout,
    val stateLayout: StateLayout,
    val tabLayout: TabLayout,
    val viewPager: ViewPager2,
    val viewTop: ProfileContentBinding,
) : ViewBinding {
    /**
     * Declared as View, so use stateLayout when the StateLayout type is needed.
     */
    override fun getRoot(): View = rootView
}
