/*
 * Connects a Toolbar to navigation through AbstractAppBarListener, which handles each destination
 * change. The overrides applyNavigationIcon and applyTitle write to the toolbar. The toolbar is
 * held only through a WeakReference. Once it is cleared, the next destination change unregisters
 * the listener, and both apply methods do nothing.
 */
package app.ui.clicks

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.AppBarConfiguration
import androidx.transition.TransitionManager
import java.lang.ref.WeakReference

class ToolbarNavListener(toolbar: Toolbar, configuration: AppBarConfiguration) :
    AbstractAppBarListener(toolbar.getContext(), configuration) {
    @JvmField
    val toolbarRef = WeakReference(toolbar)

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        if (toolbarRef.get() == null) {
            // Unregisters from the controller that reported the change, and skips the base
            // handling for this change.
            controller.removeOnDestinationChangedListener(this)
        } else {
            super.onDestinationChanged(controller, destination, arguments)
        }
    }

    override fun applyNavigationIcon(drawable: DrawerArrowDrawable?, resId: Int) {
        val view = toolbarRef.get()
        if (view != null) {
            // Worked out before setNavigationIcon, because afterwards the old icon is gone. It is
            // true only when an existing icon is being removed by a null drawable, and only then
            // does a transition start.
            val animating = drawable == null && view.getNavigationIcon() != null
            view.setNavigationIcon(drawable)
            view.setNavigationContentDescription(resId)
            if (animating) {
                TransitionManager.beginDelayedTransition(view, null)
            }
        }
    }

    override fun applyTitle(title: String?) {
        val view = toolbarRef.get()
        if (view != null) {
            // A null title is passed on to setTitle unchanged.
            view.setTitle(title)
        }
    }
}
