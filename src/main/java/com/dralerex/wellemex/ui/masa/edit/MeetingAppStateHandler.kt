/*
 * Applies a meeting-app network result to the activity's form. An empty result clears the options
 * and disables inputLayout7. A success fills the options, enables the layout and preselects the
 * app whose id matches the activity's pending onlineVenueId in dropdown2. An error shows a general
 * message, and other result kinds are ignored.
 */
package com.dralerex.wellemex.ui.masa.edit

import android.widget.ArrayAdapter
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.createmasaone.model.MeetingAppModel
import app.api.NetworkResult

class MeetingAppStateHandler(
    private val adapter: ArrayAdapter<String>,
    private val activity: MasaEditActivity,
) : (NetworkResult<List<MeetingAppModel>>) -> Unit {
    override fun invoke(result: NetworkResult<List<MeetingAppModel>>) {
        when (result) {
            is NetworkResult.EmptyResult -> {
                adapter.clear()
                adapter.notifyDataSetChanged()

                activity.binding.inputLayout7.isEnabled = false
            }

            is NetworkResult.SuccessResult -> {
                adapter.clear()
                adapter.addAll(result.data.map { it.name })
                adapter.notifyDataSetChanged()

                activity.binding.inputLayout7.isEnabled = true

                if (activity.onlineVenueId != null) {
                    val meetingApp = result.data.find { it.id == activity.onlineVenueId }
                    if (meetingApp != null) {
                        activity.binding.dropdown2.setText(meetingApp.name, false)
                        // The tag holds the app id, which the visible text alone does not give.
                        activity.binding.dropdown2.tag = meetingApp.id
                    }

                    // The pending id is cleared after one lookup, whether or not it matched, so
                    // later reloads do not reselect it.
                    activity.onlineVenueId = null
                }

                activity.updateLocationCheck()
            }

            is NetworkResult.ErrorResult -> activity.showMessage(R.string.general_error_message)

            else -> {}
        }
    }

}
