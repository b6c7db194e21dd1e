/*
 * Hosts a navigation-driven image sorting screen under a toolbar. createBinding inflates the
 * layout, checks that the nav host container and the toolbar exist, and throws with the resource
 * name of the first missing one. onCreate links the toolbar to the host's NavController, then
 * registers the activity as the toolbar's menu provider, whose close item finishes the activity.
 * onDestroy removes that provider again.
 */
package com.dralerex.wellemex.ui.brividex.createmasatwo.image

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.ToolbarCardBinding
import com.dralerex.wellemex.R
import dagger.hilt.android.AndroidEntryPoint
import app.brividex.sort.ImagesSortBaseActivity

@AndroidEntryPoint
class BriviDexImagesSortActivity : ImagesSortBaseActivity<ViewBinding>(), MenuProvider {

    /**
     * A true result marks the close item as handled; any other id returns false so other handlers
     * can still take it.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.close_menu_item -> {
                finish()
                true
            }
            else -> {
                false
            }
        }
    }

    override fun onMenuClosed(menu: Menu) = Unit

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_close, menu)
    }

    override fun onPrepareMenu(menu: Menu) = Unit

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.actrivity_create_masa_images_sort, null, false)
        // missingId follows the view being checked, so the exception names the first absent view:
        // the container first, then the toolbar.
        var missingId = R.id.nav_host_fragment_container
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment_container) != null) {
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            if (toolbar != null) {
                // The container is only checked, not stored: the binding keeps just the root and
                // the toolbar.
                return ToolbarCardBinding(view as LinearLayout, toolbar)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * After binding, the toolbar is set up for navigation and this activity is added as its menu
     * provider, with itself also passed as lifecycle owner.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast fails if the container's fragment is not a NavHostFragment.
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        val navigation = host.navController
        // Only the graph's start destination counts as top level, so the toolbar shows Up on every
        // other destination; when Up cannot pop, the fallback is consulted.
        val configuration = AppBarConfiguration(
            topLevelDestinationIds = setOf(
                navigation.graph.findStartDestination().id
            ),
            fallbackOnNavigateUpListener = ::alwaysFalse
        )
        (viewBinding as ToolbarCardBinding).toolbar.apply {
            setupWithNavController(navigation, configuration)
        }
        (viewBinding as ToolbarCardBinding).toolbar.addMenuProvider(this, this)
    }

    /**
     * Fallback for Up: returning false reports that Up was not handled, so nothing else happens.
     */
    private fun alwaysFalse() = false

    /**
     * Removes the provider that onCreate added to the toolbar.
     */
    override fun onDestroy() {
        super.onDestroy()
        (viewBinding as ToolbarCardBinding).toolbar.removeMenuProvider(
            this
        )
    }
}
