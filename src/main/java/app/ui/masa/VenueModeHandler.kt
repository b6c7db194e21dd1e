package app.ui.masa

import android.view.View
import app.api.NetworkResult
import app.binding.BriviDexBinding
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment

/**
 * Switches the venue section between fixed (position 0) and online (any other position).
 */
class VenueModeHandler(
    private val binding: BriviDexBinding,
    private val fragment: BriviDexOneFragment,
) : Function1<Any, Unit> {
    override fun invoke(position: Any) {
        fun resetError() {
            binding.onlineAppsLayout.error = null
            binding.llOnlineApp.error = null
        }

        with(binding) {
            ll12.visibility = View.GONE
            resetError()

            // The position must be a Number; any other type throws ClassCastException.
            val selPos = (position as Number).toInt()
            with(fragment) {
                if (selPos == 0) { // Fixed venue picked
                    // The location card is shown only once address text exists.
                    if (!textViewLocation.text.isBlank()) {
                        rlFixedVenue.visibility = View.VISIBLE
                    } else {
                        rlFixedVenue.visibility = View.GONE
                    }

                    btnPickOnMap.visibility = View.VISIBLE
                    llOnlineApp.visibility = View.GONE
                    onlineAppsLayout.visibility = View.GONE
                } else {
                    llOnlineApp.visibility = View.VISIBLE
                    onlineAppsLayout.visibility = View.VISIBLE
                    rlFixedVenue.visibility = View.GONE
                    btnPickOnMap.visibility = View.GONE

                    val i = BriviDexOneFragment.DEFAULT_VALUE
                    // Fetches only while no successful result is held, so switching back and forth
                    // does not refetch loaded apps.
                    if (viewModel.meetingApps.value !is NetworkResult.SuccessResult<*>) {
                        viewModel.fetchMeetingApps()
                    }
                }
            }
            fragment.toggleVenueViews()
        }
    }
}
