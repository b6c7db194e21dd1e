package com.dralerex.wellemex.ui.ticket

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import binding.ActivityTicketControlBinding
import core.BaseActivity

class TicketControlActivity : BaseActivity<ActivityTicketControlBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The binding is inflated with this activity's layoutInflater, so it uses the activity's
     * theme.
     */
    override fun createViewBinding(): ViewBinding = ActivityTicketControlBinding.inflate(layoutInflater)
}
