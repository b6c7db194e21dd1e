/*
 * Confirms a picked date. It formats the given calendar with the fragment's date format and writes
 * the result into the start or end date text, as isStart chooses, making that text visible. It
 * then re-runs the fragment's range check and closes the dialog. The calendar is read only at
 * click time, so whatever was last written into it is used.
 */
package app.ui.masa

import android.app.Dialog
import android.view.View
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment
import java.util.Calendar

class DateConfirmListener(
    private val fragment: BriviDexOneFragment,
    private val calendar: Calendar,
    private val isStart: Boolean,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val formattedDate = fragment.dateFormat.format(calendar.time)
        if (isStart) {
                        fragment.binding!!.textViewStartDate.text = formattedDate
            fragment.binding!!.textViewStartDate.visibility = View.VISIBLE
        } else {
            fragment.binding!!.textViewEndDate.text = formattedDate
            fragment.binding!!.textViewEndDate.visibility = View.VISIBLE
        }
        fragment.validateDateRange()
        dialog.dismiss()
    }
}
