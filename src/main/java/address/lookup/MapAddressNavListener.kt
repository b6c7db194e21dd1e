/*
 * Makes the toolbar menu follow navigation. On reaching the map address destination, the activity
 * is registered as the toolbar's menu provider. Every other destination unregisters it.
 */
package address.lookup

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.binding.ToolbarOnlyBinding
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.createmasaone.address.MapAddressActivity

class MapAddressNavListener(
    private val activity: MapAddressActivity,
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {

        if (destination.id == R.id.mapAddressFragment) {
            // Throws ClassCastException if the activity's viewBinding is not a ToolbarOnlyBinding.
            val toolbarOnlyBinding = activity.viewBinding as ToolbarOnlyBinding
            toolbarOnlyBinding.toolbar.addMenuProvider(activity)
        } else {
            // Removing runs on each change away from the map address destination, even when the
            // provider is not registered.
            val toolbarOnlyBinding = activity.viewBinding as ToolbarOnlyBinding
            toolbarOnlyBinding.toolbar.removeMenuProvider(activity)
        }
    }

}
