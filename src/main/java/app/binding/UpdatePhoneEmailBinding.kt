/*
 * Holds the phone and email update screen's views as constructor-filled fields, with no inflate or
 * bind helper. rootView and stateLayout are both typed StateLayout and are passed separately, so
 * the caller decides which view each one is.
 */
package app.binding

import android.widget.LinearLayout
import android.widget.TextView
import com.dralerex.wellemex.ui.custom.ProgressButton
import com.dralerex.wellemex.ui.custom.StateLayout
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.viewbinding.ViewBinding

/**
 * Views of layout fragment_update_phone_email; UpdatePhoneEmailFragment.kt looks them up and builds this binding.
 */
class UpdatePhoneEmailBinding(
    val rootView: StateLayout,
    val buttonContinue: ProgressButton,
    val linearLayoutPhoneContainer: LinearLayout,
    val linearLayoutRoot: LinearLayout,
    val spinnerCountry: MaterialAutoCompleteTextView,
    val stateLayout: StateLayout,
    val textInputEditTextEmail: TextInputEditText,
    val textInputEditTextPhone: TextInputEditText,
    val textInputLayoutEmail: TextInputLayout,
    val textInputLayoutPhone: TextInputLayout,
    val textViewCountryCode: TextView,
    val textViewDescription: TextView,
) : ViewBinding {
    /**
     * getRoot returns rootView, not the stateLayout field.
     */
    override fun getRoot(): StateLayout = rootView
}
