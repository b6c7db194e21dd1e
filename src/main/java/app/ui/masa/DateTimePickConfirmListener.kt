/*
 * One click listener serves two time dialogs, and which public constructor built it sets kind: 0
 * for the create fragment, 1 for the edit activity. The private constructor stores the binding or
 * activity in target and the fragment or calendar in extra. onClick casts them back by kind, so
 * each constructor's pairing must hold. Each path writes formatted text into the start or end
 * field, shows it, re-runs the date check and dismisses the dialog.
 */
package app.ui.masa

import android.app.Dialog
import android.view.View
import android.widget.TimePicker
import app.binding.TimePickerDialogBinding
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment
import com.dralerex.wellemex.ui.masa.edit.MasaEditActivity
import java.util.Calendar

class DateTimePickConfirmListener private constructor(
    private val kind: Int,
    private val target: Any,
    private val isStart: Boolean,
    private val dialog: Dialog,
    private val extra: Any
) : View.OnClickListener {

    constructor(
        binding: TimePickerDialogBinding,
        dialog: Dialog,
        isStart: Boolean,
        fragment: BriviDexOneFragment
    ) : this(0, binding, isStart, dialog, fragment)

    constructor(
        activity: MasaEditActivity,
        selectedCalendar: Calendar,
        isStart: Boolean,
        dialog: Dialog
    ) : this(1, activity, isStart, dialog, selectedCalendar)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val binding = target as TimePickerDialogBinding
                val fragment = extra as BriviDexOneFragment
                // A fresh Calendar starts at the current moment, and only hour and minute are
                // replaced from the picker.
                val calendar = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, (binding.timePicker as TimePicker).hour)
                    set(Calendar.MINUTE, (binding.timePicker as TimePicker).minute)
                }
                val textField = if (isStart) fragment.binding!!.textViewStartTime else fragment.binding!!.textViewEndTime
                textField.text = fragment.timeFormat.format(calendar.time)
                textField.visibility = View.VISIBLE
                fragment.validateDateRange()
                dialog.dismiss()
            }
            else -> {
                val activity = target as MasaEditActivity
                val selectedCalendar = extra as Calendar
                // This path reads nothing from a picker; it formats the calendar passed in at
                // construction with the activity's display format, so that calendar must already
                // hold the wanted value.
                val timeText = activity.displayDateFormat.format(selectedCalendar.time)
                if (isStart) {
                    // textView16 receives the start text and textView5 the end text.
                    activity.binding.textView16.text = timeText
                    activity.binding.textView16.visibility = View.VISIBLE
                } else {
                    activity.binding.textView5.text = timeText
                    activity.binding.textView5.visibility = View.VISIBLE
                }
                activity.updateDateValidation()
                dialog.dismiss()
            }
        }
    }
}
