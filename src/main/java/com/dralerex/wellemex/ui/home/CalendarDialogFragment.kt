/*
 * Shows a bottom sheet with a calendar and an OK button. createBinding builds the view binding by
 * hand. initView gives one Calendar to both the date-change listener and the button's click
 * listener.
 */
package com.dralerex.wellemex.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.LinearLayout

import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings

import com.google.android.material.button.MaterialButton
import com.dralerex.wellemex.R

import app.auth.register.ViewClickListener
import app.binding.CalendarBinding
import app.home.CalendarDateListener
import app.home.FilterCitiesDialogArgs
import app.ui2.BaseBottomSheetFragment

import java.util.Calendar

class CalendarDialogFragment : BaseBottomSheetFragment<CalendarBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CalendarBinding {
        val view = inflater.inflate(R.layout.fragment_dialog_calendar, container, false)
        // remembers which view was looked up last, so a missing one can be reported
        var missingId = R.id.buttonOk
        val buttonOk = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonOk)
        if (buttonOk != null) {
            // Advanced before the next lookup, so a missing calendar view is reported under its
            // own resource name.
            missingId = R.id.calendarView
            val calendarView = ViewBindings.findChildViewById<CalendarView>(view, R.id.calendarView)
            if (calendarView != null) {
                // The layout root must be a LinearLayout, or this cast throws ClassCastException.
                return CalendarBinding(view as LinearLayout, buttonOk, calendarView)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView(binding: CalendarBinding, savedInstanceState: Bundle?) {
        // Starts at the current time; both listeners below share this one instance, so the click
        // listener sees whatever it holds when OK is pressed.
        val calendar = Calendar.getInstance()
        // navArgs returns a lazy holder that is passed on unresolved; the arguments are read only
        // when its value is first taken.
        val navArgs = navArgs<FilterCitiesDialogArgs>()
        binding.calendarView.setOnDateChangeListener(
            CalendarDateListener(
                calendar = calendar
            )
        )
        // OK lists the masas of the picked day in the argument cities, then dismisses.
        binding.actionButton.setOnClickListener(ViewClickListener(this, calendar, navArgs, 6))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
