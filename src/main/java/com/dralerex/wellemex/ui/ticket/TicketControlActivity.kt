/*
 * Hosts the ticket-control screen: the base activity inflates the layout through createBinding,
 * and onCreate adds nothing beyond the parent's setup.
 */
package com.dralerex.wellemex.ui.ticket

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.binding.ActivityTicketControlBinding
import ui.BaseViewBindingActivity

class TicketControlActivity : BaseViewBindingActivity<ActivityTicketControlBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun createBinding() = ActivityTicketControlBinding.inflate(layoutInflater)
}
