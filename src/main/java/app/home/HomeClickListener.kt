/*
 * Handles home screen clicks by action code. Code 0 navigates to the global search destination,
 * and any other code reloads home data for the fragment's last location, which may be null.
 */
package app.home

import android.view.View
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.home.HomeFragment
import androidx.navigation.fragment.NavHostFragment

class HomeClickListener(val fragment: HomeFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                NavHostFragment.findNavController(fragment).navigate(R.id.action_global_searchFragment, null, null)
            }
            else -> {
                fragment.homeViewModel.loadHomeForLocation(fragment.lastLocation)
            }
        }
    }
}
