/*
 * Stores the reset-password screen's toolbar, email input with its layout, send button and
 * progress indicator as the caller passes them. There is no lookup here, and the toolbar property
 * is spelled toolBar.
 */
package app.binding

import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Views of layout activity_reset_password; ResetPasswordActivity looks them up and builds this binding.
 */
class ResetPasswordBinding(
    val rootView: LinearLayout,
    val buttonSend: Button,
    val progressIndicator: CircularProgressIndicator,
    val textInputEditTextEmail: TextInputEditText,
    val textInputLayoutEmail: TextInputLayout,
    val toolBar: Toolbar,
) : ViewBinding {
    /**
     * Returns rootView, narrowed to LinearLayout.
     */
    override fun getRoot(): LinearLayout = rootView
}
