/*
 * Lets the user ask for a password reset by email. createBinding inflates the layout and collects
 * the required views. onCreate sets the toolbar as the action bar and wires two listeners. A Send
 * click checks the typed email with DataValidator, and only a valid address calls
 * viewModel.resetPassword. The states that call emits drive the progress indicator, the button
 * label and a result dialog. Editing the field clears any error shown on it.
 */
package com.dralerex.wellemex.ui.authentication.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.AuthenticationViewModel
import app.binding.ResetPasswordBinding
import app.dialog.DialogHelper
import app.input.BaseActivity

class ResetPasswordActivity : BaseActivity<ResetPasswordBinding>() {
    /**
     * Obtained through viewModels(), so it is scoped to this activity and kept across
     * configuration changes.
     */
    val viewModel: AuthenticationViewModel by viewModels()

    /**
     * Each required view is looked up in turn, and id always holds the one being tried. When a
     * lookup fails, the exception then names that view: if textInputEditTextEmail is absent, id is
     * still R.id.textInputEditTextEmail when the search falls through.
     */
    override fun createBinding(): ResetPasswordBinding {
        val view = layoutInflater.inflate(R.layout.activity_reset_password, null, false)
        var id = R.id.buttonSend
        val buttonSend = ViewBindings.findChildViewById<Button>(view, id)
        if (buttonSend != null) {
            id = R.id.progressIndicator
            val progressIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(view, id)
            if (progressIndicator != null) {
                id = R.id.textInputEditTextEmail
                val textInputEditTextEmail = ViewBindings.findChildViewById<TextInputEditText>(view, id)
                if (textInputEditTextEmail != null) {
                    id = R.id.textInputLayoutEmail
                    val textInputLayoutEmail = ViewBindings.findChildViewById<TextInputLayout>(view, id)
                    if (textInputLayoutEmail != null) {
                        id = R.id.toolBar
                        val toolBar = ViewBindings.findChildViewById<Toolbar>(view, id)
                        if (toolBar != null) {
                            // The layout root must be a LinearLayout, or this cast throws
                            // ClassCastException.
                            return ResetPasswordBinding(
                                view as LinearLayout,
                                buttonSend,
                                progressIndicator,
                                textInputEditTextEmail,
                                textInputLayoutEmail,
                                toolBar
                            )
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once here and captured by both listeners below.
        val binding = viewBinding
        setSupportActionBar(binding.toolBar)

        // Shows the Up arrow on the toolbar that was just made the action bar.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.buttonSend.setOnClickListener {
            // A new validator is built for each click. It gets the layout as well as the text, and
            // its Boolean result alone decides whether a request is sent.
            val dataValidator = DataValidator(this)
            val text = binding.textInputEditTextEmail.text.toString()

            val isEmailValid = dataValidator.validateEmail(
                binding.textInputLayoutEmail,
                null,
                text,
            )

            if (isEmailValid) {
                // The activity is the lifecycle owner, so updates stop when it is destroyed. Every
                // state branch sets both the indicator and the button label, so no earlier state
                // is left showing.
                viewModel.resetPassword(text).observe(this) { state ->
                    when (state) {
                        is AuthState.Loading -> {
                            binding.progressIndicator.isVisible = true
                            // The label is emptied while the indicator is visible. Failed and
                            // Success put back auth_reset_password_button_send.
                            binding.buttonSend.text = ""
                        }

                        is AuthState.Failed -> {
                            binding.progressIndicator.isVisible = false
                            binding.buttonSend.text = getString(R.string.auth_reset_password_button_send)

                            DialogHelper.showStatusDialog(
                                this,
                                getString(R.string.generic_error_title),
                                getString(R.string.generic_error_message),
                                getString(R.string.ok)
                            )
                        }

                        is AuthState.Success -> {
                            binding.progressIndicator.isVisible = false
                            binding.buttonSend.text = getString(R.string.auth_reset_password_button_send)

                            DialogHelper.showStatusDialog(
                                this,
                                getString(R.string.auth_reset_password_title),
                                getString(R.string.auth_reset_password_message),
                                getString(R.string.ok)
                            )
                        }

                        // Nothing leaves the screen unchanged.
                        AuthState.Nothing -> {
                        }
                    }
                }
            }
        }

        // Clears the validation error after any edit, so a message from the last Send disappears
        // as soon as the user types.
        binding.textInputEditTextEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.textInputLayoutEmail.error = null
            }

            // The interface requires these two callbacks; neither does anything.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }
}
