/*
 * Stores the decline sheet's views as passed in, with no lookup of its own. The reason options
 * come as the nested ContainerBinding rather than as separate views, and the free-text input comes
 * with its layout and an error label.
 */
package app.binding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dralerex.wellemex.ui.custom.ProgressButton
import com.dralerex.wellemex.ui.custom.StateLayout
import com.dralerex.wellemex.ui.custom.edittext.ValueTextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The decline-a-join-request sheet (dialog_fragment_reject_user): the reason options, the free
 * text for "other" and the submit button; RejectUserFragment looks the views up and builds it.
 */
class RejectUserBinding(
    val rootView: LinearLayout,
    val layoutRadioButtonContainer: ContainerBinding,
    val progressButton: ProgressButton,
    val stateLayout: StateLayout,
    val textInputEditTextOtherReason: ValueTextInputEditText,
    val textInputLayoutOtherReason: TextInputLayout,
    val textViewReasonError: TextView,
    val textViewUserName: TextView,
) : ViewBinding {
    /**
     * Returns rootView, narrowed to LinearLayout so callers need no cast.
     */
    override fun getRoot(): LinearLayout = rootView
}
