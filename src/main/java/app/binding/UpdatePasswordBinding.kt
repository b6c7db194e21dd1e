/*
 * Holds the password-change screen's views, filled from the constructor. There is no inflate or
 * bind here, so the caller passes in views it has already found.
 */
package app.binding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.dralerex.wellemex.ui.custom.ProgressButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Views of layout activity_update_password; UpdatePasswordActivity.kt looks them up and builds this
 * binding. The state observer reads the three input layouts under their field names.
 */
class UpdatePasswordBinding(
    val rootView: LinearLayout,
    val buttonSave: ProgressButton,
    val editTextNewPassword: TextInputEditText,
    val editTextNewPasswordRepeat: TextInputEditText,
    val editTextOldPassword: TextInputEditText,
    inputLayoutNewPassword: TextInputLayout,
    inputLayoutNewPasswordRepeat: TextInputLayout,
    inputLayoutOldPassword: TextInputLayout,
    val passwordDescription: TextView,
    val toolbar: Toolbar,
) : ViewBinding {
    /**
     * The input layout parameters are not properties; only these three renamed fields expose them,
     * so code must read newPasswordLayout and its siblings, not the parameter names.
     */
    val newPasswordLayout: TextInputLayout = inputLayoutNewPassword
    val newPasswordRepeatLayout: TextInputLayout = inputLayoutNewPasswordRepeat
    val oldPasswordLayout: TextInputLayout = inputLayoutOldPassword

    override fun getRoot(): LinearLayout = rootView
}
