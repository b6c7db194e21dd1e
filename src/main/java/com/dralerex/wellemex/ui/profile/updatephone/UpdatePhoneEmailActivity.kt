/*
 * Hosts a navigation graph for the phone and email update flow, placed under a toolbar.
 * createBinding checks the nav host container first and the toolbar second, and throws with the
 * name of the first missing view. onCreate takes the NavController from the NavHostFragment, makes
 * the toolbar the action bar, and links the two. The action bar title and Up button then follow
 * the current destination.
 */
package com.dralerex.wellemex.ui.profile.updatephone

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.ActivityUpdatePhoneEmailBinding
import settings.BaseBindingActivity
import android.os.Bundle
import android.widget.LinearLayout
import com.dralerex.wellemex.R

class UpdatePhoneEmailActivity : BaseBindingActivity<ActivityUpdatePhoneEmailBinding>() {
    lateinit var mNavController: NavController

    override fun createBinding(): ActivityUpdatePhoneEmailBinding {
        val view = layoutInflater.inflate(R.layout.activity_update_phone_email, null, false)
        // Tracks the view that is checked, for the error message
        var id = R.id.nav_host_fragment_container
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment_container) != null) {
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            if (toolbar != null) {
                return ActivityUpdatePhoneEmailBinding(view as LinearLayout, toolbar)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The container must already hold a NavHostFragment, otherwise this non-null cast throws.
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        mNavController = navHostFragment.navController

        setSupportActionBar((binding as ActivityUpdatePhoneEmailBinding).toolbar)

        // With an empty set, no destination counts as top-level, so the Up arrow shows on every
        // destination, including the start one.
        val topLevelDestinationIds: MutableSet<Int> = HashSet()

        val appBarConfiguration: AppBarConfiguration =
            AppBarConfiguration.Builder(topLevelDestinationIds /* TopLevelDestinationIds */)
                .build()

        // This needs the support action bar set above, because it drives that bar's title and Up
        // button from mNavController.
        setupActionBarWithNavController(mNavController, appBarConfiguration)
    }
}
