/*
 * Keeps a navigation bar's checked menu item in step with a NavController. On each destination
 * change it checks any item whose id matches the destination or one of its parent graphs. Once the
 * bar held in hostRef has been cleared, the listener removes itself from navController instead.
 */
package app.ui.clicks

import android.os.Bundle
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.navigation.NavigationBarView
import java.lang.ref.WeakReference

class NavMenuListener(
    @JvmField val hostRef: WeakReference<NavigationBarView>,
    @JvmField val navController: NavController
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val view = hostRef.get()
        if (view == null) {
            navController.removeOnDestinationChangedListener(this)
        } else if (destination !is FloatingWindow) {
            val menu = view.getMenu()
            val count = menu.size()
            for (index in 0 until count) {
                val item = menu.getItem(index)
                // hasDestinationWithId walks the parent chain. An item whose id is a parent graph
                // is checked too, even when the destination itself has another id.
                if (destination.hasDestinationWithId(item.itemId)) {
                    item.isChecked = true
                }
            }
        }
    }
}
