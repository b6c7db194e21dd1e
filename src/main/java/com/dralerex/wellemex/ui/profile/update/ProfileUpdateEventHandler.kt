/*
 * Turns each CompanyNameChanged event into an action on the given ProfileUpdateActivity. Finish
 * closes the activity and ShowDialog shows the event's message through the activity's view model.
 * PickPhoto opens the gallery.
 */
package com.dralerex.wellemex.ui.profile.update

import android.content.Intent
import app.deeplink.showDialog
import com.dralerex.wellemex.ui.imagegallery.GalleryActivity

internal class ProfileUpdateEventHandler(private val activity: ProfileUpdateActivity) : (CompanyNameChanged) -> Unit {
    override fun invoke(event: CompanyNameChanged) {
        when (event) {
            CompanyNameChanged.Finish -> {
                activity.finish()
            }

            is CompanyNameChanged.ShowDialog -> {
                activity.showDialog(activity.viewModel, event.message)
            }

            is CompanyNameChanged.PickPhoto -> {
                // The gallery gets the user id and a true profile flag, and is started through the
                // activity's result launcher.
                Intent(activity, GalleryActivity::class.java).also {
                    it.putExtra("USER_ID_EXTRA_KEY", event.userId)
                    it.putExtra("IS_FOR_PROFILE_EXTRA_KEY", true)
                    activity.resultLauncher.launch(it)
                }
            }
        }
    }
}
