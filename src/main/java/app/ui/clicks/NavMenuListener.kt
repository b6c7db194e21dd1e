package app.ui.clicks

import android.os.Bundle
import j9.MenuBarView
import java.lang.ref.WeakReference
import t1.FloatingDestination
import t1.NavController
import t1.NavDestination

class NavMenuListener(
    @JvmField val hostRef: WeakReference<MenuBarView>,
    @JvmField val navController: NavController
) : NavController.OnDestinationChangedListener {
    /**
     * When the menu view has been collected, this listener removes itself. Floating destinations
     * leave the checked item as it is.
     */
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val view = hostRef.get()
        if (view == null) {
            navController.destinationListeners.remove(this)
        } else if (destination !is FloatingDestination) {
            val menu = view.getMenu()
            val count = menu.size()
            for (index in 0 until count) {
                val item = menu.getItem(index)
                // An item is checked when this destination, or one of those searched from it, has
                // the item's id.
                if (destination.hasDestinationWithId(item.itemId)) {
                    item.isChecked = true
                }
            }
        }
    }
}
