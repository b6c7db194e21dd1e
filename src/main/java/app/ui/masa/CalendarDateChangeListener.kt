/*
 * Listens for day picks on a CalendarView and writes the picked date into the shared Calendar at
 * the start of that day.
 */
package app.ui.masa

import android.widget.CalendarView
import java.util.Calendar

class CalendarDateChangeListener(private val calendar: Calendar) : CalendarView.OnDateChangeListener {
    override fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
        // CalendarView gives the month zero-based, as Calendar.MONTH expects, so it is set
        // unchanged; hour through millisecond are zeroed so only the date remains.
        calendar.apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }
}
