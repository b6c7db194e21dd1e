/*
 * Supplies the two profile tabs to a ViewPager2: the list tab first, then the attended tab for the
 * displayed user.
 */
package app.profile.ui

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.attended.ui.AttendedFragment
import app.ui2.BaseFragment
import app.ui2.EmptyFragment
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayFragment
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayListFragment

class ProfileTabsAdapter(private val fragment: ProfileDisplayFragment, fm: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {
    override fun createFragment(position: Int): BaseFragment<*> {
        return when (position) {
            0 -> {
                ProfileDisplayListFragment()
            }
            1 -> {
                // The user id is read when the page is created and passed as an argument, which
                // survives recreation.
                val userId = fragment.userId
                val bundle = Bundle()
                bundle.putString("USER_ID_EXTRA_KEY", userId)
                val attendedFragment = AttendedFragment()
                attendedFragment.arguments = bundle
                attendedFragment
            }
            else -> EmptyFragment()
        }
    }

    /**
     * Only pages 0 and 1 are requested; the EmptyFragment branch covers any other position.
     */
    override fun getItemCount(): Int {
        return 2
    }
}
