/*
 * Calendar widget with no fields beyond its "calendar" type tag.
 */
package com.dralerex.wellemex.ui.home

import androidx.annotation.Keep

@Keep
class CalendarModel : BaseWidgetModel("calendar")
