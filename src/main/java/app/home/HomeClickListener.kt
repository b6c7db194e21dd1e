package app.home

import android.view.View
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.home.HomeFragment
import com.dralerex.wellemex.ui.home.HomeViewModel
import navigation.NavControllerProvider

/**
 * Action 0 opens search. Any other value reloads home for the fragment's last location.
 */
class HomeClickListener(val fragment: HomeFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                NavControllerProvider.findNavController(fragment).navigate(R.id.action_global_searchFragment, null, null)
            }
            else -> {
                HomeViewModel.loadHomeForLocation(fragment.getHomeViewModel(), fragment.lastLocation)
            }
        }
    }
}
