/*
 * Runs the change-password screen, with fields for the old password, the new password and its
 * repeat, plus a description and a save button. createBinding inflates activity_update_password
 * and maps its views by name into an UpdatePasswordBinding, which onCreate reads through binding.
 * Each password field gets its own text watcher built with this activity, and the save button
 * sends a Submit contract to UpdatePasswordViewModel. The view model's state and eventFlow are
 * observed by observer objects that also receive this activity, so screen updates come from them
 * rather than from code in this class.
 */
package com.dralerex.wellemex.ui.settings.password

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import app.settings.password.ConfirmPasswordWatcher
import app.settings.password.CurrentPasswordWatcher
import app.settings.password.HiltPasswordActivity
import app.settings.password.NewPasswordWatcher
import app.settings.password.UpdatePasswordStateObserver
import app.binding.UpdatePasswordBinding
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.custom.ProgressButton

class UpdatePasswordActivity : HiltPasswordActivity<UpdatePasswordBinding>() {

    val viewModel: UpdatePasswordViewModel by viewModels()
    /**
     * The layout is inflated with no parent. Each lookup throws a NullPointerException naming the
     * missing resource, and the root must be a LinearLayout for the cast below.
     */
    override fun createBinding(): UpdatePasswordBinding {
        val layoutInfler= layoutInflater.inflate(R.layout.activity_update_password,null,false)
        val buttonSave = layoutInfler.findViewById<ProgressButton>(R.id.buttonSave)
            ?: throw NullPointerException("Missing required view with ID: " + layoutInfler.resources.getResourceName(R.id.buttonSave))
        val frameLayout = layoutInfler.findViewById<FrameLayout>(R.id.frameLayout)
            ?: throw NullPointerException("Missing required view with ID: " + layoutInfler.resources.getResourceName(R.id.frameLayout))
        val progressIndicator = layoutInfler.findViewById<CircularProgressIndicator>(R.id.progressIndicator)
            ?: throw NullPointerException("Missing required view with ID: " + layoutInfler.resources.getResourceName(R.id.progressIndicator))
        val textInputEditTextNewPassword = layoutInfler.findViewById<TextInputEditText>(R.id.textInputEditTextNewPassword)
            ?: throw NullPointerException("Missing required view with ID: " + layoutInfler.resources.getResourceName(R.id.textInputEditTextNewPassword))
        // These IDs are used exactly as spelled here, so the layout must declare
        // textInputEditTextNewPasswordRepeat and textInputLayoutNewPaswwordRepeat under those
        // names.
        val textInputEditTextNewPaswwordRepeat = layoutInfler.findViewById<TextInputEditText>(R.id.textInputEditTextNewPasswordRepeat)
            ?: throw NullPointerException("Missing required view with ID: " + layoutInfler.resources.getResourceName(R.id.textInputEditTextNewPasswordRepeat))
        val textInputEditTextOldPassword = layoutInfler.findViewById<TextInputEditText>(R.id.textInputEditTextOldPassword)
            ?: throw NullPointerException("Missing required view with ID: " + layoutInfler.resources.getResourceName(R.id.textInputEditTextOldPassword))
        val textInputLayoutNewPassword = layoutInfler.findViewById<TextInputLayout>(R.id.textInputLayoutNewPassword)
            ?: throw NullPointerException("Missing required view with ID: " + layoutInfler.resources.getResourceName(R.id.textInputLayoutNewPassword))
        val textInputLayoutNewPaswwordRepeat = layoutInfler.findViewById<TextInputLayout>(R.id.textInputLayoutNewPaswwordRepeat)
            ?: throw NullPointerException("Missing required view with ID: " + layoutInfler.resources.getResourceName(R.id.textInputLayoutNewPaswwordRepeat))
        val textInputLayoutOldPassword = layoutInfler.findViewById<TextInputLayout>(R.id.textInputLayoutOldPassword)
            ?: throw NullPointerException("Missing required view with ID: " + layoutInfler.resources.getResourceName(R.id.textInputLayoutOldPassword))
        val textViewPasswordDescription = layoutInfler.findViewById<TextView>(R.id.textViewPasswordDescription)
            ?: throw NullPointerException("Missing required view with ID: " + layoutInfler.resources.getResourceName(R.id.textViewPasswordDescription))
        val toolbar = layoutInfler.findViewById<Toolbar>(R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + layoutInfler.resources.getResourceName(R.id.toolbar))
        // Named arguments tie each view to its binding slot, so the order of the arguments does
        // not matter.
        return UpdatePasswordBinding(
            rootView = layoutInfler as LinearLayout,
            buttonSave = buttonSave,
            editTextNewPassword = textInputEditTextNewPassword,
            editTextNewPasswordRepeat = textInputEditTextNewPaswwordRepeat,
            editTextOldPassword = textInputEditTextOldPassword,
            inputLayoutNewPassword = textInputLayoutNewPassword,
            inputLayoutNewPasswordRepeat = textInputLayoutNewPaswwordRepeat,
            inputLayoutOldPassword = textInputLayoutOldPassword,
            passwordDescription = textViewPasswordDescription,
            toolbar = toolbar,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is set before the toolbar becomes the action bar, and the action bar takes the
        // activity's title when it is installed.
        setTitle(R.string.password_update)
        setSupportActionBar(binding.toolbar)
        // Enabling both the home display and the up indicator makes the back arrow show on the
        // toolbar.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // On API 24 and later, the string's markup is parsed with HtmlCompat in legacy mode, which
        // separates block elements with blank lines. Older versions fall back to the deprecated
        // one-argument Html.fromHtml, and its warning is suppressed.
        val descriptionHtml =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                HtmlCompat.fromHtml(
                    getString(R.string.password_update_description) ,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(getString(R.string.password_update_description))
            }

        // The parsed Spanned is assigned directly, so the markup's styling appears in the
        // description.
        binding.passwordDescription.text = descriptionHtml

        // Each field gets a different watcher type, and all three are constructed with this
        // activity.
        binding.editTextOldPassword.addTextChangedListener(CurrentPasswordWatcher(this))
        binding.editTextNewPassword.addTextChangedListener(NewPasswordWatcher(this))
        binding.editTextNewPasswordRepeat.addTextChangedListener(ConfirmPasswordWatcher(this))
        // No field is read here. A tap only sends UpdatePassContract.Submit through
        // viewModel.onSuccess, and the view model acts on it from there.
        binding.buttonSave.setOnClickListener {
            viewModel.onSuccess(UpdatePassContract.Submit)
        }

        // Both observers are bound to this activity's lifecycle, so they stop receiving updates
        // once it is destroyed. State changes go to UpdatePasswordStateObserver, and emissions
        // from eventFlow go to UiStateObserver.
        viewModel.state.observe(this, UpdatePasswordStateObserver(this))
        viewModel.eventFlow.observe(this, UiStateObserver(this))
    }

    companion object {
        const val CLASS_ID = 0
    }
}
