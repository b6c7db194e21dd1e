/*
 * Binds custom_time_picker_dialog. inflate creates the layout with no parent, finds the cancel and
 * OK MaterialButtons, a title TextView and a TimePicker by ID, and uses the kind 0 constructor. A
 * second constructor fills the same fields from a ShapeableImageView and three TextViews and sets
 * kind 1. getRoot returns rootLayout for every kind, so kind only tells which types the child
 * fields hold.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.dralerex.wellemex.R
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding

class TimePickerDialogBinding : ViewBinding {
    // Which of the layouts sharing this class the binding was created for
    val kind: Int
    val rootLayout: LinearLayout
    /**
     * Typed View because it holds a MaterialButton under kind 0 and a ShapeableImageView under
     * kind 1.
     */
    val buttonCancel: View
    /**
     * TextView fits both constructors, because MaterialButton is a TextView subclass.
     */
    val buttonOk: TextView
    val textViewTitle: TextView
    /**
     * Holds a TimePicker under kind 0 but a TextView under kind 1, so callers must check kind
     * before casting.
     */
    val timePicker: View

    constructor(
        rootLayout: LinearLayout,
        imageView: ShapeableImageView,
        firstText: TextView,
        secondText: TextView,
        thirdText: TextView
    ) {
        // Under kind 1 the texts fill the title, then OK, then the timePicker field, in that
        // order.
        kind = 1
        this.rootLayout = rootLayout
        this.buttonCancel = imageView
        this.textViewTitle = firstText
        this.buttonOk = secondText
        this.timePicker = thirdText
    }

    constructor(
        rootLayout: LinearLayout,
        buttonCancel: MaterialButton,
        buttonOk: MaterialButton,
        textViewTitle: TextView,
        timePicker: TimePicker
    ) {
        kind = 0
        this.rootLayout = rootLayout
        this.buttonCancel = buttonCancel
        this.buttonOk = buttonOk
        this.textViewTitle = textViewTitle
        this.timePicker = timePicker
    }

    companion object {
        @JvmStatic
        fun inflate(layoutInflater: LayoutInflater): TimePickerDialogBinding {
            // The null parent leaves the caller to place the root, for example in a dialog.
            val rootView =
                layoutInflater.inflate(R.layout.custom_time_picker_dialog, null, false) as LinearLayout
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
            val textViewTitleId: Int = R.id.textViewTitle
            val textViewTitle =
                ViewBindings.findChildViewById<View>(rootView, textViewTitleId) as TextView? ?: run {
                    val missingId = rootView.resources.getResourceName(textViewTitleId)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            val timePickerId: Int = R.id.timePicker
            val timePicker =
                ViewBindings.findChildViewById<View>(rootView, timePickerId) as TimePicker? ?: run {
                    val missingId = rootView.resources.getResourceName(timePickerId)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            // The argument types (LinearLayout, two MaterialButtons, TextView, TimePicker) select
            // the kind 0 constructor.
            return TimePickerDialogBinding(
                rootView,
                buttonCancel,
                buttonOk,
                textViewTitle,
                timePicker,
            )
        }
    }

    override fun getRoot(): View {
        // The when has only an else branch, so every kind returns rootLayout.
        return when (kind) {
            else -> rootLayout
        }
    }
}
