/*
 * Holds the complain sheet's user name label, the text field with its layout, and the progress
 * button; it keeps references only.
 */
package app.binding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dralerex.wellemex.ui.custom.ProgressButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The complain-about-a-user sheet (dialog_fragment_complain_user); ComplainFragment looks the
 * views up and builds it.
 */
class ComplainBinding(
    val rootView: LinearLayout,
    val progressButton: ProgressButton,
    val textInputEditTextComplain: TextInputEditText,
    val textInputLayoutComplain: TextInputLayout,
    val textViewUserName: TextView,
) : ViewBinding {
    /**
     * Returns the stored LinearLayout root unchanged.
     */
    override fun getRoot(): LinearLayout = rootView
}
