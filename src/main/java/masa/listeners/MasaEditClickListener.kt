/*
 * Handles two clicks on the masa edit screen. Action 0 opens the activity's date picker, limited
 * by the dates already shown. Any other action launches the map address screen with the current
 * venue.
 */
package masa.listeners

import android.content.Intent
import android.view.View
import com.dralerex.wellemex.ui.brividex.createmasaone.address.MapAddressActivity
import com.dralerex.wellemex.ui.masa.edit.MasaEditActivity
import java.util.Calendar

class MasaEditClickListener(
        private val activity: MasaEditActivity,
        private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> with(activity) {
                val startDateText = viewBinding.textViewStartDate.text
                // A blank label yields null; otherwise the shown text is parsed back with
                // DATE_DISPLAY_FORMAT into epoch milliseconds.
                val startMillis = if (!startDateText.isBlank()) {
                    val calendar = Calendar.getInstance()
                    calendar.time = DATE_DISPLAY_FORMAT.parse(viewBinding.textViewStartDate.text.toString())!!
                    calendar.time.time
                } else null
                val endDateText = viewBinding.textViewEndDate.text
                val endMillis = if (!endDateText.isBlank()) {
                    val calendar = Calendar.getInstance()
                    calendar.time = DATE_DISPLAY_FORMAT.parse(viewBinding.textViewEndDate.text.toString())!!
                    calendar.time.time
                } else null
                // With no start date shown, the picker opens on the current time; a shown end date
                // caps the range, and there is no lower bound.
                showDatePicker(
                        false,
                        startMillis ?: Calendar.getInstance().time.time,
                        minDateMillis = null,
                        maxDateMillis = endMillis
                )
            }
            else -> with(activity) {
                val intent = Intent(this, MapAddressActivity::class.java).apply {
                    putExtra("VENUE_EXTRA_KEY", activity.venueModel)
                }
                imageLauncher.launch(intent)
            }
        }
    }
}
