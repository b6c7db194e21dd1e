/*
 * Shows the verification-code screen for a phone or email change. onCreate copies the navigation
 * arguments into the view model, builds the welcome text and may start the resend countdown.
 * initView then sizes the PIN input for the type and connects the view model's state and events to
 * the renderer and event handler.
 */
package com.dralerex.wellemex.ui.profile.updatephone.validate

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.updatephone.input.UpdatePhoneEmailType
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentUpdatePhoneEmailValidateBinding
import kotlinx.coroutines.flow.update
import app.updatephone.validate.HiltBaseFragment
import validation.UpdatePhoneEmailValidateArgs
import app.updatephone.validate.ValidateEventHandler

@AndroidEntryPoint
class UpdatePhoneEmailValidateFragment : HiltBaseFragment<FragmentUpdatePhoneEmailValidateBinding>() {
    val viewModel: UpdatePhoneEmailValidateViewModel by viewModels()
    private val args: UpdatePhoneEmailValidateArgs by navArgs()

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentUpdatePhoneEmailValidateBinding =
        FragmentUpdatePhoneEmailValidateBinding.inflate(inflater, container, false)

    override fun initView(viewBinding: FragmentUpdatePhoneEmailValidateBinding, savedInstanceState: Bundle?) {
        viewBinding.pinEditTextLayout.onPinChange = InputTextChangeListener(this)
        // Phone codes take five digits; email and a null type take four, with extra side margins
        // narrowing the shorter row.
        if (args.type == UpdatePhoneEmailType.PHONE) {
            viewBinding.pinEditTextLayout.numberOfInputs = 5
        } else {
            viewBinding.pinEditTextLayout.numberOfInputs = 4
            (viewBinding.pinEditTextLayout.layoutParams as? LinearLayout.LayoutParams)?.apply {
                // 70dp is converted with the system display metrics, so at density 2.0 each margin
                // is 140 px.
                marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70f, Resources.getSystem().displayMetrics).toInt()
                marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70f, Resources.getSystem().displayMetrics).toInt()
                // Reassigning the params makes the view pick up the new margins.
                viewBinding.pinEditTextLayout.layoutParams = this
            }
        }

        with(viewModel) {
            // Both observers are bound to the view lifecycle, so they stop with the view and are
            // added again when a new view is built.
            uiStateLiveData.observe(viewLifecycleOwner, UpdatePhoneEmailValidateRenderer(this@UpdatePhoneEmailValidateFragment))
            events.observe(viewLifecycleOwner, ValidateEventHandler(this@UpdatePhoneEmailValidateFragment))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.run {
            val type = args.type
            val phone = args.phone
            val mail = args.email
            val timeOut = args.timeout

            this.type = type
            // Spaces are removed for display, e.g. "+44 7700" becomes "+447700".
            val phoneFormatted = "${phone?.replace(" ", "")}"
            val mailFormatted = mail ?: ""

            val welcomeText = when (type) {
                UpdatePhoneEmailType.PHONE -> stringProvider.getFormattedString(R.string.enter_verification_phone_code, phoneFormatted)
                UpdatePhoneEmailType.EMAIL -> stringProvider.getFormattedString(R.string.enter_verification_email_code, mailFormatted)
                // A missing type leaves the welcome text empty.
                null -> ""
            }

            uiStateFlow.update { it.copy(type = type, welcomeText = welcomeText) }

            // a missing or non-positive timeout falls back to 120
            if (uiStateFlow.value.counterText == null) {
                launch { resendCountdown(timeOut?.takeIf { it > 0 } ?: 120, viewModel) }
            }
        }
    }
}
