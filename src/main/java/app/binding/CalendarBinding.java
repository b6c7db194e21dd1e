package app.binding;

import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for a LinearLayout root holding a MaterialButton and a CalendarView. getRoot() returns the
 * root itself.
 */
public final class CalendarBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;

    public final MaterialButton actionButton;

    public final CalendarView calendarView;

    @Override
    public final View getRoot() {
        return this.root;
    }

    public CalendarBinding(LinearLayout root, MaterialButton actionButton, CalendarView calendarView) {
        this.root = root;
        this.actionButton = actionButton;
        this.calendarView = calendarView;
    }
}
