/*
 * Confirms the time dialog. The picked hour and minute are formatted into the start or end time
 * label, date validation runs again, and the dialog closes.
 */
package masa.listeners

import android.app.Dialog
import android.view.View
import android.widget.TextView
import android.widget.TimePicker
import app.binding.TimePickerDialogBinding
import com.dralerex.wellemex.ui.masa.edit.MasaEditActivity
import java.util.Calendar

class TimePickerConfirmListener(
        private val dialogBinding: TimePickerDialogBinding,
        private val dialog: Dialog,
        private val isStart: Boolean,
        private val activity: MasaEditActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only hour and minute come from the picker; the other fields keep the current date and
        // seconds.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, (dialogBinding.timePicker as TimePicker).hour)
            set(Calendar.MINUTE, (dialogBinding.timePicker as TimePicker).minute)
        }

        val dateLabel: TextView = if (isStart) {
            activity.viewBinding.textView18
                } else {
            activity.viewBinding.textViewEndTime
                }

        dateLabel.apply {
            text = activity.timeFormat.format(calendar.time)
            visibility = View.VISIBLE
        }
        // Validation runs after the label is set, so it sees the new time.
        activity.updateDateValidation()
        dialog.dismiss()
    }
}
