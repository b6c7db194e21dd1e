/*
 * Hosts the registration navigation graph. It inflates a layout holding a toolbar and a navigation
 * host container and checks that both are present. It then makes the toolbar the action bar and
 * ties it to the navigation controller found in that container. createBinding must produce a
 * ToolbarLayoutBinding, because onCreate casts viewBinding back to that type.
 */
package com.dralerex.wellemex.ui.authentication.register

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.auth.register.HiltInjectedActivity
import app.binding.ToolbarLayoutBinding
import com.dralerex.wellemex.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RegisterActivity : HiltInjectedActivity<ViewBinding>() {

    lateinit var mNavController: NavController

    override fun createBinding(): ViewBinding {
        val root = layoutInflater.inflate(R.layout.activity_register, null, false)
        // missingId tracks the view being looked up, so the throw below names the first absent
        // view: the nav host container if it is missing, otherwise the toolbar.
        var missingId = R.id.nav_host_fragment_container
        if (ViewBindings.findChildViewById<View>(root, R.id.nav_host_fragment_container) as FragmentContainerView? != null) {
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<View>(root, R.id.toolbar) as Toolbar?
            if (toolbar != null) {
                return ToolbarLayoutBinding(
                    root as LinearLayout,
                    toolbar
                )
            }
        }
        // getResourceName gives the package:type/entry form of the id, so the exception message
        // shows which layout entry is absent.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        // The cast throws if no NavHostFragment is found under the container id. mNavController is
        // lateinit, so reading it before this line throws.
        mNavController = navHostFragment.navController

        setSupportActionBar((viewBinding as ToolbarLayoutBinding).toolbar)
        val appBarConfiguration = AppBarConfiguration.Builder().build()
        val navigatingController = mNavController
        // Keeps the action bar's title and Up indicator in step with the current destination of
        // mNavController.
        NavigationUI.setupActionBarWithNavController(this, navigatingController, appBarConfiguration)
    }
}
