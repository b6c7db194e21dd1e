/*
 * Turns the calendar widget layout into a typed holder of its six date buttons and three plain
 * views. Both inflate overloads end in bind, which searches the root's children for each id,
 * throws on the first one missing, and only then casts the root to LinearLayout.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R

/**
 * Binding for widget_calendar_item_layout: the home calendar widget's quick date buttons and separators.
 */
class CalendarWidgetBinding(
    private val rootView: LinearLayout,
    @JvmField val buttonNextWeek: Button,
    @JvmField val buttonOther: Button,
    @JvmField val buttonThisWeek: Button,
    @JvmField val buttonThisWeekend: Button,
    @JvmField val buttonToday: Button,
    @JvmField val buttonTomorrow: Button,
    @JvmField val view4: View,
    @JvmField val view5: View,
    @JvmField val view6: View,
) : ViewBinding {

    /**
     * Narrowed to LinearLayout, the concrete root type that bind casts to.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CalendarWidgetBinding {
            // attachToRoot is false so inflate returns the layout itself, not the parent; a
            // non-null parent still supplies the layout params.
            val view = inflater.inflate(R.layout.widget_calendar_item_layout, parent, false)
            if (attachToParent) {
                // With attachToParent true and a null parent, addView is skipped and the tree
                // stays detached.
                parent?.addView(view)
            }
            return bind(view)
        }

        /**
         * Same as passing a null parent and false, so the result is never attached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CalendarWidgetBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): CalendarWidgetBinding {
            // Lookups run in constructor order and stop at the first absent id, so a layout
            // missing both buttonOther and view5 reports buttonOther.
            val buttonNextWeek = ViewBindings.findChildViewById<Button>(view, R.id.buttonNextWeek) ?: throw missing(view, R.id.buttonNextWeek)
            val buttonOther = ViewBindings.findChildViewById<Button>(view, R.id.buttonOther) ?: throw missing(view, R.id.buttonOther)
            val buttonThisWeek = ViewBindings.findChildViewById<Button>(view, R.id.buttonThisWeek) ?: throw missing(view, R.id.buttonThisWeek)
            val buttonThisWeekend = ViewBindings.findChildViewById<Button>(view, R.id.buttonThisWeekend) ?: throw missing(view, R.id.buttonThisWeekend)
            val buttonToday = ViewBindings.findChildViewById<Button>(view, R.id.buttonToday) ?: throw missing(view, R.id.buttonToday)
            val buttonTomorrow = ViewBindings.findChildViewById<Button>(view, R.id.buttonTomorrow) ?: throw missing(view, R.id.buttonTomorrow)
            val view4 = ViewBindings.findChildViewById<View>(view, R.id.view4) ?: throw missing(view, R.id.view4)
            val view5 = ViewBindings.findChildViewById<View>(view, R.id.view5) ?: throw missing(view, R.id.view5)
            val view6 = ViewBindings.findChildViewById<View>(view, R.id.view6) ?: throw missing(view, R.id.view6)
            // The root cast comes after all nine lookups, so a root that is not a LinearLayout
            // throws ClassCastException only when every view was found.
            return CalendarWidgetBinding(view as LinearLayout, buttonNextWeek, buttonOther, buttonThisWeek, buttonThisWeekend, buttonToday, buttonTomorrow, view4, view5, view6)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
