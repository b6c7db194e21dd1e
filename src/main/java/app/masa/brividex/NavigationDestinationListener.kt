/*
 * Keeps the activity's step indicator and retryButton label matched to the current navigation
 * destination. Steps one and two show save_continue; step three, reached from either the free or
 * paid fragment, shows save_review. Any other destination id matches no branch and leaves both
 * views unchanged.
 */
package app.masa.brividex

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.BriviDexActivity

internal class NavigationDestinationListener (val activity: BriviDexActivity): NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?) {
        // with(activity) makes viewBinding and getString resolve on the activity.
        with(activity){
            when (destination.id) {
                R.id.briviDexOneFragment -> {
                    viewBinding.indicatorLayout.step = 1

                    viewBinding.retryButton.text = getString(R.string.save_continue)
                }
                R.id.briviDexTwoFragment -> {
                    viewBinding.indicatorLayout.step = 2

                    viewBinding.retryButton.text = getString(R.string.save_continue)
                }
                R.id.briviDexThreeFreeFragment, R.id.briviDexThreePaidFragment -> {
                    viewBinding.indicatorLayout.step = 3

                    viewBinding.retryButton.text = getString(R.string.save_review)
                }
            }
        }
    }

}
