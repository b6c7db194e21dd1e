/*
 * Callback that opens the profile display screen for a receiver id, using the given activity to
 * build the intent and start it.
 */
package com.dralerex.wellemex.ui.sellatra

import com.dralerex.wellemex.ui.profile.display.ProfileDisplayActivity

class ProfileClickHandler(
    private val activity: SellaTraActivity
) : (String?) -> Unit {
    override fun invoke(receiverId: String?) {
        // A null id starts nothing.
        receiverId?.let {
            activity.startActivity(ProfileDisplayActivity.IntentFactory.createIntent(activity, it))
        }
    }
}
