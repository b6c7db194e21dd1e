package com.dralerex.wellemex.ui.profile.earnings

import android.content.Intent
import android.os.Bundle
import androidx.core.os.BundleCompat
import app.binding.ActivityDialogHostBinding
import app.earnings.BaseHiltActivity
import app.earnings.DialogHostCloser
import app.earnings.SendMoneyToAccountDialogFragment

/**
 * Transfer of the balance to the bank account: shows the send-money sheet for the earnings passed
 * in EARNING_RESPONSE_EXTRA_KEY. EarningsActivity finishes when it starts this screen, so closing
 * the sheet opens the earnings again, with the balance reloaded.
 */
class TransferActivity : BaseHiltActivity<ActivityDialogHostBinding>() {

    override fun inflateBinding() = ActivityDialogHostBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DialogHostCloser(this, SendMoneyToAccountDialogFragment::class.java) {
            startActivity(Intent(this, EarningsActivity::class.java))
            finish()
        }.register()

        // A recreated activity gets its sheet back from the fragment manager.
        if (savedInstanceState == null) {
            val earnings = intent.extras?.let {
                BundleCompat.getParcelable(it, "EARNING_RESPONSE_EXTRA_KEY", EarningsResponseModel::class.java)
            }
            val sheet = SendMoneyToAccountDialogFragment()
            sheet.arguments = Bundle().apply {
                putString("NAME_EXTRA_KEY", earnings?.name)
                putString("IBAN_EXTRA_KEY", earnings?.iban)
                putParcelable("AMOUNT_EXTRA_KEY", earnings?.current)
            }
            sheet.show(supportFragmentManager, null)
        }
    }
}
