package com.dralerex.wellemex.ui.settings

import android.os.Bundle
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity
import app.binding.ActivitySettingsBinding
import com.dralerex.wellemex.R
import util.immutable.DetailNavigator

class SettingsActivity : BaseActivity<ActivitySettingsBinding>() {

    /**
     * Scoped to this activity, so the view model outlives configuration changes.
     */
    private val viewModel: SettingsViewModel by viewModels()

    override fun inflateBinding(): ViewBinding {
        return ActivitySettingsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.settings)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.m(true)
        supportActionBar?.n()

        binding.linearLayoutPrivacy.setOnClickListener { view ->  }

        binding.linearLayoutPasswordUpdate.setOnClickListener { view ->  }

        binding.linearLayoutPayment.setOnClickListener { view ->  }

        binding.linearLayoutLogout.setOnClickListener { view ->  }

        binding.linearLayoutDeleteAccount.setOnClickListener { view ->  }

        // Events are delivered only while this activity is at least started; logout navigation
        // waits for the view model's signal.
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
