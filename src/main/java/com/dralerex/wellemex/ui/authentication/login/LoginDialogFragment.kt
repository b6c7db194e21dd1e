/*
 * Builds and runs the login bottom sheet. createBinding inflates the layout and checks that each
 * required child view is present before wrapping them in a LoginBinding. initView then opens the
 * sheet fully, styles the register link text, and wires the buttons. The email login button and
 * its result observer share one AuthenticationViewModel, and the Google button and its observer
 * share one RegisterViewModel, so results posted by each view model reach the observer set up
 * here. Observers are tied to the view lifecycle, so they stop receiving results once the view is
 * destroyed.
 */
package com.dralerex.wellemex.ui.authentication.login

import app.wellemex.common.AnalyticsTracker
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.binding.LoginBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.AuthenticationViewModel
import com.dralerex.wellemex.ui.authentication.register.RegisterViewModel
import app.clicks2.ActionClickListener
import app.clicks2.ClickDispatcher
import app.clicks2.HiltBaseFragment
import app.clicks2.LoginLoadingObserver
import app.clicks2.LoginStateObserver
import app.clicks2.RegisterLinkSpan
import app.text.CustomTypefaceSpan

class LoginDialogFragment : HiltBaseFragment<LoginBinding>() {

    /**
     * Must be assigned before it is read, because reading a lateinit property earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigator: AnalyticsTracker
    /**
     * Run after a successful login; null when the caller needs no notice.
     */
    var resultCallback: (() -> Unit)? = null

    /**
     * Returns a binding only when all eleven looked-up views exist. If any view is absent, the
     * method throws instead of returning a partial binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LoginBinding {
        val view = inflater.inflate(R.layout.fragment_dialog_login, container, false)
        // Each required child view is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.buttonGoogle
        val buttonGoogle = ViewBindings.findChildViewById<View>(view, R.id.buttonGoogle) as MaterialButton?
        if (buttonGoogle != null) {
            missingId = R.id.buttonLogin
            val buttonLogin = ViewBindings.findChildViewById<View>(view, R.id.buttonLogin) as Button?
            if (buttonLogin != null) {
                missingId = R.id.progressBar
                val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progressBar) as CircularProgressIndicator?
                if (progressBar != null) {
                    missingId = R.id.progressBarGoogle
                    val progressBarGoogle = ViewBindings.findChildViewById<View>(view, R.id.progressBarGoogle) as CircularProgressIndicator?
                    if (progressBarGoogle != null) {
                        missingId = R.id.textInputEditTextEmail
                        val editTextEmail = ViewBindings.findChildViewById<View>(view, R.id.textInputEditTextEmail) as TextInputEditText?
                        if (editTextEmail != null) {
                            missingId = R.id.textInputEditTextPassword
                            val editTextPassword = ViewBindings.findChildViewById<View>(view, R.id.textInputEditTextPassword) as TextInputEditText?
                            if (editTextPassword != null) {
                                missingId = R.id.textInputLayoutEmail
                                val layoutEmail = ViewBindings.findChildViewById<View>(view, R.id.textInputLayoutEmail) as TextInputLayout?
                                if (layoutEmail != null) {
                                    missingId = R.id.textInputLayoutPassword
                                    val layoutPassword = ViewBindings.findChildViewById<View>(view, R.id.textInputLayoutPassword) as TextInputLayout?
                                    if (layoutPassword != null) {
                                        missingId = R.id.textView16
                                        // textView16 must exist for the binding to be built, but
                                        // it is not passed into the binding.
                                        if ((ViewBindings.findChildViewById<View>(view, R.id.textView16) as TextView?) != null) {
                                            missingId = R.id.textViewForgotPassword
                                            val textViewForgotPassword = ViewBindings.findChildViewById<View>(view, R.id.textViewForgotPassword) as TextView?
                                            if (textViewForgotPassword != null) {
                                                missingId = R.id.textViewRegister
                                                val textViewRegister = ViewBindings.findChildViewById<View>(view, R.id.textViewRegister) as TextView?
                                                if (textViewRegister != null) {
                                                    return LoginBinding(
                                                        view as NestedScrollView, buttonGoogle, buttonLogin,
                                                        progressBar, progressBarGoogle, editTextEmail,
                                                        editTextPassword, layoutEmail, layoutPassword,
                                                        textViewForgotPassword, textViewRegister
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if buttonLogin is absent, missingId still holds R.id.buttonLogin here, and
        // the message carries that id's full resource name in the form package:id/buttonLogin.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView(viewBinding: LoginBinding, savedInstanceState: Bundle?) {

        // The cast needs dialog to be a BottomSheetDialog; if the fragment has no dialog, or is
        // shown some other way, this line throws.
        val behavior = (dialog as BottomSheetDialog).behavior
        // Opening fully and skipping the collapsed state means a downward drag hides the sheet
        // instead of stopping at its peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true


        // The string must be at least 16 characters long, or setSpan throws; with 30 characters,
        // indices 16 to 29 get all three spans.
        val term = getString(R.string.login_register_bottom_text)
        val ssb = SpannableString(term)

        // The register link covers the text from index 16 to the end
        ssb.setSpan(
            RegisterLinkSpan(this),
            16, term.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        val typeFace = ResourcesCompat.getFont(requireContext(), R.font.nunito_extrabold)
        ssb.setSpan(
            CustomTypefaceSpan(typeFace),
            16, term.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        val color = requireContext().getColor(R.color.masa_black)
        ssb.setSpan(
            ForegroundColorSpan(color),
            16, term.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        viewBinding.textViewRegister.text = ssb
        // LinkMovementMethod passes taps on the text to any clickable span inside it; without it,
        // a link span in the text never receives a click.
        viewBinding.textViewRegister.movementMethod = LinkMovementMethod()

        // A new listener object, built with code 2, is created on each tap and passed the tapped
        // view.
        viewBinding.textViewForgotPassword.setOnClickListener {
            app.ui.actions.ClickActionListener(this, 2).onClick(it) // the app's own reset screen, not the web page
        }

        // viewModels gives a Lazy scoped to this fragment. The view model is created on the first
        // value access, and that same instance then serves both the click listener and the
        // observer.
        val authViewModel = viewModels<AuthenticationViewModel>()
        // Email and password are read and checked when the button is tapped, not when the
        // listener is set.
        viewBinding.buttonLogin.setOnClickListener(ActionClickListener(viewBinding, this, authViewModel, 0))
        // A new observer on LiveData receives the last posted value at once, so a recreated view
        // sees the previous login result again.
        authViewModel.value.loginResult.observe(
            viewLifecycleOwner,
            Observer(LoginLoadingObserver(viewBinding, this))
        )

        // The same lazy pattern applies here: the click listener and the googleLoginResult
        // observer share one RegisterViewModel instance.
        val viewModelRegister = viewModels<RegisterViewModel>()
        // The Google sign-in runs in this fragment's lifecycle scope.
        viewBinding.buttonGoogle.setOnClickListener(ClickDispatcher(0, this, viewModelRegister))
        viewModelRegister.value.googleLoginResult.observe(
            viewLifecycleOwner,
            Observer(LoginStateObserver(viewBinding, this))
        )
    }


    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }
}
