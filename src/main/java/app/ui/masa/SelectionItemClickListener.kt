/*
 * Handles list picks for two screens, split by kind. For kind 0 it finds the picked meeting app in
 * the fragment's loaded list and stores its id in the link spinner tag, which the submit handler
 * reads as the venue id. It then clears both link errors and refreshes the link state. For other
 * kinds it does the edit activity's category pick: it clears the error, loads themes, drops the
 * theme, stores the category in the tag and refreshes the check.
 */
package app.ui.masa

import android.view.View
import android.widget.AdapterView
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment
import com.dralerex.wellemex.ui.brividex.createmasaone.model.MeetingAppModel
import com.dralerex.wellemex.ui.masa.edit.MasaEditActivity
import app.api.NetworkResult

// kind 0: meeting app picked in BriviDexOneFragment; otherwise a category picked in MasaEditActivity
class SelectionItemClickListener(
    private val target: Any,
    private val kind: Int
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> {
                val fragment = target as BriviDexOneFragment
                val selected = fragment.briviDexOneViewModel.meetingAppsLiveData.value
                // The pick is ignored unless the apps loaded successfully, so any other state
                // leaves the tag and the errors unchanged.
                if (selected is NetworkResult.SuccessResult) {
                    fragment.binding!!.spinnerOnlineMeetingLink.tag =
                        (selected as NetworkResult.SuccessResult<List<MeetingAppModel>>).data[position].id
                    fragment.binding!!.textInputLayoutOnlineMeetingSpinner.error = null
                    fragment.binding!!.textInputLayoutOnlineMeetingLink.error = null
                    fragment.updateMeetingLinkState()
                }
            }
            else -> {
                val activity = target as MasaEditActivity
                activity.binding.dropdownInput1.error = null
                val category = activity.viewModel.categories.value?.get(position)
                // A missing list or category passes -1 as the id.
                activity.oneViewModel.loadThemes(category?.id ?: -1)
                activity.themeId = null
                activity.binding.dropdown1.tag = category
                activity.updateBasicInfoCheck()
            }
        }
    }
}
