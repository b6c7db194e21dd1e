/*
 * Hosts DraftsDialogFragment as a sheet with no content of its own. DialogHostCloser finishes the
 * activity when that dialog goes away, and the sheet is shown only on a fresh start.
 */
package com.dralerex.wellemex.ui.profile.earnings

import android.os.Bundle
import app.binding.ActivityDialogHostBinding
import app.drafts.DraftsDialogFragment
import app.earnings.BaseHiltActivity
import app.earnings.DialogHostCloser

/**
 * Start of a new masa from the earnings screen: shows the drafts sheet (new masa or a saved draft)
 * and closes with it.
 */
class HostDraftSelectionActivity : BaseHiltActivity<ActivityDialogHostBinding>() {

    override fun inflateBinding() = ActivityDialogHostBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered on every create, including after recreation, so the sheet the fragment
        // manager restores still closes the activity.
        DialogHostCloser(this, DraftsDialogFragment::class.java) { finish() }.register()

        // A recreated activity gets its sheet back from the fragment manager.
        if (savedInstanceState == null) {
            DraftsDialogFragment().show(supportFragmentManager, null)
        }
    }
}
