/*
 * Confirms a time chosen in the picker dialog. It formats the picked hour and minute with the
 * fragment's timeFormat. It writes the result into the start or end field, as isStart selects,
 * then closes the dialog.
 */
package filters

import android.app.Dialog
import android.view.View
import android.widget.TimePicker
import app.binding.TimePickerDialogBinding
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreePaidFragment
import java.util.Calendar

class TimePickerClickListener(
    private val binding: TimePickerDialogBinding,
    private val dialog: Dialog,
    private val isStart: Boolean,
    private val fragment: BriviDexThreePaidFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Starts from the current moment, so only hour and minute come from the picker; the date
        // and seconds stay as now.
        val cal: Calendar = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, (binding.timePicker as TimePicker).hour)
        cal.set(Calendar.MINUTE, (binding.timePicker as TimePicker).minute)
        if (isStart)
            // fragment.binding!! throws if the fragment's view binding is already null.
            fragment.binding!!.textViewStartTime.text = fragment.timeFormat.format(cal.time)
        else
            fragment.binding!!.textViewEndTime.text = fragment.timeFormat.format(cal.time)
        dialog.dismiss()
    }
}
