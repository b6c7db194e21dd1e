/*
 * Holds the login dialog's views as supplied by the caller, inside a NestedScrollView. These are
 * the email and password inputs with their layouts, the login button with its progress indicator,
 * the Google button with its own indicator, and the forgot-password and register texts. Each
 * button has a separate indicator field. There is no inflate or bind here.
 */
package app.binding

import android.widget.Button
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Views of layout fragment_dialog_login; LoginDialogFragment looks them up and builds this binding.
 */
class LoginBinding(
    val rootView: NestedScrollView,
    val buttonGoogle: MaterialButton,
    val buttonLogin: Button,
    val progressBar: CircularProgressIndicator,
    val progressBarGoogle: CircularProgressIndicator,
    val textInputEditTextEmail: TextInputEditText,
    val textInputEditTextPassword: TextInputEditText,
    val textInputLayoutEmail: TextInputLayout,
    val textInputLayoutPassword: TextInputLayout,
    val textViewForgotPassword: TextView,
    val textViewRegister: TextView,
) : ViewBinding {
    override fun getRoot(): NestedScrollView = rootView
}
