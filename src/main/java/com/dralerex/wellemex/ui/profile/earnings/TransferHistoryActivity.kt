/*
 * Hosts WithdrawHistoryDialogFragment in the same way: the closer, registered on each create,
 * finishes the activity once the sheet is gone.
 */
package com.dralerex.wellemex.ui.profile.earnings

import android.os.Bundle
import app.binding.ActivityDialogHostBinding
import app.earnings.BaseHiltActivity
import app.earnings.DialogHostCloser
import valrivan.WithdrawHistoryDialogFragment

/**
 * Withdrawal history: shows the history sheet and closes with it, back to the earnings.
 */
class TransferHistoryActivity : BaseHiltActivity<ActivityDialogHostBinding>() {

    override fun inflateBinding() = ActivityDialogHostBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DialogHostCloser(this, WithdrawHistoryDialogFragment::class.java) { finish() }.register()

        // A recreated activity gets its sheet back from the fragment manager.
        if (savedInstanceState == null) {
            // Shown with a null tag, so it is not looked up by tag.
            WithdrawHistoryDialogFragment().show(supportFragmentManager, null)
        }
    }
}
