/*
 * Copies each date picked in a CalendarView into the Calendar passed in, changing that shared
 * object in place.
 */
package masa.listeners

import android.widget.CalendarView
import java.util.Calendar

class CalendarDateChangeListener(
    private val calendar: Calendar
) : CalendarView.OnDateChangeListener {
    override fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
        // Zeroing the time fields leaves midnight of the chosen day, e.g. 00:00:00.000.
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
    }
}
