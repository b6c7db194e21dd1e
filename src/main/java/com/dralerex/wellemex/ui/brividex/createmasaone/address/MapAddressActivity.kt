/*
 * Hosts the map-address navigation graph below a toolbar that has a close menu item. createBinding
 * inflates the layout and checks that the nav host and toolbar exist before building the binding.
 * onCreate then ties the toolbar to the NavController and registers a destination listener.
 */
package com.dralerex.wellemex.ui.brividex.createmasaone.address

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
import address.lookup.MapAddressNavListener
import app.binding.ToolbarOnlyBinding
import app.input.BaseActivity
import com.dralerex.wellemex.R

class MapAddressActivity : BaseActivity<ViewBinding>(), MenuProvider {

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Only the close item is consumed; returning false lets other menu handlers process
        // anything else.
        if (menuItem.itemId == R.id.close_menu_item) {
            finish()
            return true
        }
        return false
    }

    override fun onPrepareMenu(menu: Menu) {}

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_close, menu)
    }

    override fun onMenuClosed(menu: Menu) {}

    override fun createBinding(): ViewBinding {
        val inflate = layoutInflater.inflate(R.layout.activity_map_adress, null, false)
        // The nav host container is looked up only to fail fast if it is absent; the binding
        // itself keeps just the root and the toolbar.
        val navView = ViewBindings.findChildViewById<FragmentContainerView>(inflate, R.id.nav_host_fragment_container)
        if (navView != null) {
            val toolbar = ViewBindings.findChildViewById<Toolbar>(inflate, R.id.toolbar)
            if (toolbar != null) {
                return ToolbarOnlyBinding(inflate as LinearLayout, toolbar)
            } else {
                throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.toolbar))
            }
        } else {
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.nav_host_fragment_container))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // The NavHostFragment is found through the fragment manager rather than the binding, which
        // is why createBinding only checks that its container exists.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        val navController = navHostFragment.navController

        val toolbarBinding = viewBinding as ToolbarOnlyBinding
        val toolbar = toolbarBinding.toolbar
        // Only the graph's start destination counts as top-level, so the toolbar shows an up arrow
        // on every other destination.
        val appBarConfiguration =
            AppBarConfiguration(setOf(navController.graph.findStartDestination().id))
        toolbar.setupWithNavController(navController, appBarConfiguration)


        val listener = MapAddressNavListener(this)
        navController.addOnDestinationChangedListener(listener)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
