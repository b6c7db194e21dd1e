/*
 * Updates the venue section when the location toggle changes position, after clearing the location
 * and online-link errors. Position 0 shows the location button and, when an address is present,
 * its card. Any other position shows the online link inputs and loads meeting apps unless they are
 * already loaded. updateMeetingLinkState runs last in both cases.
 */
package app.ui.masa

import android.view.View
import app.api.NetworkResult
import databinding.FragmentCreateMasaOneBinding
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment

class VenueModeHandler(
    private val binding: FragmentCreateMasaOneBinding,
    private val fragment: BriviDexOneFragment,
) : Function1<Any, Unit> {
    override fun invoke(position: Any) {
        fun resetError() {
            binding.textInputLayoutOnlineMeetingSpinner.error = null
            binding.textInputLayoutOnlineMeetingLink.error = null
        }

        with(binding) {
            textViewLocationError.visibility = View.GONE
            resetError()

            // The position arrives as Any and must be a Number, or the cast throws
            // ClassCastException. A fractional value is truncated, so 1.7 becomes 1 and selects
            // the online layout.
            val selPos = (position as Number).toInt()
            with(fragment) {
                if (selPos == 0) { // Fixed venue picked
                    if (!textViewLocation.text.isBlank()) {
                        materialCardViewLocation.visibility = View.VISIBLE
                    } else {
                        materialCardViewLocation.visibility = View.GONE
                    }

                    buttonLocation.visibility = View.VISIBLE
                    textInputLayoutOnlineMeetingLink.visibility = View.GONE
                    textInputLayoutOnlineMeetingSpinner.visibility = View.GONE
                } else {
                    textInputLayoutOnlineMeetingLink.visibility = View.VISIBLE
                    textInputLayoutOnlineMeetingSpinner.visibility = View.VISIBLE
                    materialCardViewLocation.visibility = View.GONE
                    buttonLocation.visibility = View.GONE

                    val i = BriviDexOneFragment.DEFAULT_VALUE
                    if (briviDexOneViewModel.meetingAppsLiveData.value !is NetworkResult.SuccessResult<*>) {
                        briviDexOneViewModel.loadMeetingApps()
                    }
                }
            }
            fragment.updateMeetingLinkState()
        }
    }
}
