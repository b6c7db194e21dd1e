/*
 * Writes the day picked in a CalendarView into the shared Calendar, and leaves its time-of-day
 * fields as they were.
 */
package app.home

import android.widget.CalendarView
import java.util.Calendar

class CalendarDateListener(val calendar: Calendar) : CalendarView.OnDateChangeListener {
    override fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
    }
}
