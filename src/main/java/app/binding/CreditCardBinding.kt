/*
 * Stores the card form's name, number, date and CVV inputs, with TextInputLayouts for all but the
 * CVV field, plus the policy and register checkboxes and the policy text; it does no lookup of its
 * own.
 */
package app.binding

import android.widget.CheckBox
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Binding of fragment_credit_card; CreditCardFragment looks the views up and builds it.
 */
class CreditCardBinding(
    private val rootView: ScrollView,
    val checkBoxPolicy: CheckBox,
    val checkBoxRegister: CheckBox,
    val textInputEditTextCVV: TextInputEditText,
    val textInputEditTextCardDate: TextInputEditText,
    val textInputEditTextCardNumber: TextInputEditText,
    val textInputEditTextName: TextInputEditText,
    val textInputLayoutCardDate: TextInputLayout,
    val textInputLayoutCardNumber: TextInputLayout,
    val textInputLayoutName: TextInputLayout,
    val textViewPolicy: TextView,
) : ViewBinding {
    /**
     * rootView is private, so the ScrollView is reached only through getRoot.
     */
    override fun getRoot(): ScrollView = rootView
}
