/*
 * Saves the id of the meeting app picked from the dropdown as dropdown2's tag, where submit reads
 * it as the online venue id. It also clears the errors on two input layouts.
 */
package masa.listeners

import android.view.View
import android.widget.AdapterView
import app.api.NetworkResult
import com.dralerex.wellemex.ui.brividex.createmasaone.model.MeetingAppModel
import com.dralerex.wellemex.ui.masa.edit.MasaEditActivity

class MeetingItemClickListener(private val activity: MasaEditActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        with(activity) {
            val result = oneViewModel.meetingAppsLiveData.value

            // Nothing changes unless the meeting-app list has loaded successfully; position
            // indexes that loaded list directly.
            if (result is NetworkResult.SuccessResult) {
                val list = result.data as List<MeetingAppModel>
                val identity = list[position].id

                viewBinding.dropdown2.tag = identity
                viewBinding.inputLayout6.error = null
                viewBinding.inputLayout7.error = null
            }
        }
    }
}
