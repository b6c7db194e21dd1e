/*
 * Copies each date picked in a CalendarView into the shared Calendar; CalendarView's month is
 * zero-based, as is Calendar.MONTH. Time-of-day fields stay unchanged.
 */
package app.filter

import android.widget.CalendarView
import java.util.Calendar

class CalendarDateListener(private val calendar: Calendar) : CalendarView.OnDateChangeListener {

    override fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, day: Int) {
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, day)
    }
}
