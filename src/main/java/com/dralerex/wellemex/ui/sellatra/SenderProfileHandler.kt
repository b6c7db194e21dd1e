/*
 * Callback that opens the profile display screen for a sender id, using the given activity.
 */
package com.dralerex.wellemex.ui.sellatra

import com.dralerex.wellemex.ui.profile.display.ProfileDisplayActivity

class SenderProfileHandler(
    private val activity: SellaTraActivity
) : (String?) -> Unit {
    override fun invoke(senderId: String?) {
        // A null sender id starts no screen.
        senderId?.let {
            activity.startActivity(ProfileDisplayActivity.IntentFactory.createIntent(activity, it))
        }
    }
}
