/*
 * Settings screen that sets up its toolbar with an up arrow, gives each of five rows a click
 * listener built from the activity and an integer code, and observes the view model's events. A
 * Logout event passes the activity to DetailNavigator.handleLogout.
 */
package com.dralerex.wellemex.ui.settings

import android.os.Bundle
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import settings.BaseBindingActivity
import app.binding.ActivitySettingsBinding
import com.dralerex.wellemex.R
import app.navigation.DetailNavigator
import app.ui.actions.ClickActionListener
import app.ui.click.ClickHandler
import app.ui.listener.DispatchingClickListener
import app.ui.listener.MultiClickListener
import app.ui.main.ActionClickListener

class SettingsActivity : BaseBindingActivity<ActivitySettingsBinding>() {

    val viewModel: SettingsViewModel by viewModels()

    override fun createBinding(): ActivitySettingsBinding {
        return ActivitySettingsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.settings)
        // Must run before the supportActionBar calls below; otherwise they return null and the
        // safe calls do nothing.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        // The privacy and password rows pass the same code, 28, but to different listener classes.
        binding.linearLayoutPrivacy.setOnClickListener(ClickActionListener(this, 28))

        binding.linearLayoutPasswordUpdate.setOnClickListener(ActionClickListener(this, 28))

        binding.linearLayoutPayment.setOnClickListener(DispatchingClickListener(this, 21))

        binding.linearLayoutLogout.setOnClickListener(ClickHandler(this, 24))

        binding.linearLayoutDeleteAccount.setOnClickListener(MultiClickListener(this, 23))

        // The observer is tied to this activity's lifecycle, so events are delivered only while it
        // is active.
        viewModel.events.observe(this) {
            when (it) {
                SettingsEvent.Logout -> {
                    DetailNavigator.handleLogout(this)
                }
            }
        }
    }


    companion object {
        const val NONE = 0
    }
}
