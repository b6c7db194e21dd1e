/*
 * Turns one-off profile events into UI actions on the owning fragment. A message opens a complaint
 * dialog, and a dismissal opens a login dialog that refreshes the profile when it returns.
 * Navigation events are handed to showDialog, and intent events are launched as activities.
 */
package com.dralerex.wellemex.ui.profile.display

import androidx.core.os.bundleOf
import com.dralerex.wellemex.ui.authentication.login.LoginDialogFragment
import com.dralerex.wellemex.ui.profile.display.complain.ComplainFragment
import app.deeplink.showDialog

class ProfileEventHandler(private val fragment: ProfileDisplayFragment) : (ProfileDisplayEvent) -> Unit {

    override fun invoke(event: ProfileDisplayEvent) {
        when (event) {
            is ProfileDisplayEvent.ShowMessage -> {
                ComplainFragment().apply {
                    // The event's title and message are passed to the dialog as its arguments.
                    arguments = bundleOf(
                        "EXTRAS_USER_ID" to event.title,
                        "EXTRAS_USER_NAME" to event.message
                    )
                }.show(fragment.childFragmentManager, null)
            }
            ProfileDisplayEvent.Dismissed -> {
                // RetryClickHandler is the login result callback, so finishing login reloads the
                // profile.
                LoginDialogFragment().apply { resultCallback = RetryClickHandler(fragment) }.show(fragment.childFragmentManager, null)
            }
            is ProfileDisplayEvent.NavigateTo -> fragment.showDialog(fragment.viewModel, event.destination)
            is ProfileDisplayEvent.LaunchIntent -> fragment.startActivity(event.intent)
        }
    }
}
