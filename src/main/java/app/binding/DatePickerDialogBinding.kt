/*
 * Binds custom_date_picker_dialog. inflate creates the layout with no parent, finds the cancel and
 * OK buttons, the CalendarView and the title by ID, and passes them to the only constructor, which
 * fixes kind at 1. A missing child ends inflate with a NullPointerException that names the ID.
 * Because there is no parent, the caller must place the root somewhere, for example as a dialog's
 * content.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.CalendarView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.dralerex.wellemex.R
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding

class DatePickerDialogBinding : ViewBinding {
    // Which of the layouts sharing this class the binding was created for
    val kind: Int
    val rootLayout: LinearLayout
    val buttonCancel: MaterialButton
    /**
     * buttonOk and calendarView are typed View even though the constructor accepts only
     * MaterialButton and CalendarView, so callers must cast them to reach the button or calendar
     * API.
     */
    val buttonOk: View
    val calendarView: View
    val textViewTitle: TextView

    constructor(
        rootLayout: LinearLayout,
        buttonCancel: MaterialButton,
        buttonOk: MaterialButton,
        calendarView: CalendarView,
        textViewTitle: TextView
    ) {
        // This is the only constructor, so every instance has kind 1.
        kind = 1
        this.rootLayout = rootLayout
        this.buttonCancel = buttonCancel
        this.buttonOk = buttonOk
        this.calendarView = calendarView
        this.textViewTitle = textViewTitle
    }

    companion object {
        @JvmStatic
        fun inflate(layoutInflater: LayoutInflater): DatePickerDialogBinding {
            // With a null parent, the root's layout attributes that depend on a container are not
            // turned into LayoutParams.
            val rootView =
                layoutInflater.inflate(R.layout.custom_date_picker_dialog, null, false) as LinearLayout
            val buttonCancelId: Int = R.id.buttonCancel
            val buttonCancel =
                ViewBindings.findChildViewById<View>(rootView, buttonCancelId) as MaterialButton? ?: run {
                    val missingId = rootView.resources.getResourceName(buttonCancelId)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            val buttonOkId: Int = R.id.buttonOk
            val buttonOk =
                ViewBindings.findChildViewById<View>(rootView, buttonOkId) as MaterialButton? ?: run {
                    val missingId = rootView.resources.getResourceName(buttonOkId)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            val calendarViewId: Int = R.id.calendarView
            val calendarView =
                ViewBindings.findChildViewById<View>(rootView, calendarViewId) as CalendarView? ?: run {
                    val missingId = rootView.resources.getResourceName(calendarViewId)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            val textViewTitleId: Int = R.id.textViewTitle
            val textViewTitle =
                ViewBindings.findChildViewById<View>(rootView, textViewTitleId) as TextView? ?: run {
                    val missingId = rootView.resources.getResourceName(textViewTitleId)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            // The arguments follow the constructor's parameter order, not the order of any ID.
            return DatePickerDialogBinding(
                rootView,
                buttonCancel,
                buttonOk,
                calendarView,
                textViewTitle,
            )
        }
    }

    /**
     * Returns the same object as getRoot, but typed as LinearLayout so callers need no cast.
     */
    fun rootLinearLayout(): LinearLayout {
        return rootLayout
    }

    override fun getRoot(): View {
        // The when has only an else branch, so every kind returns rootLayout.
        return when (kind) {
            else -> rootLayout
        }
    }
}
