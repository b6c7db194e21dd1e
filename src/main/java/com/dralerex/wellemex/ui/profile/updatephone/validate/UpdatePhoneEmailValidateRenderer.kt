/*
 * Applies one UI state to the validation screen's views. It binds the shared fragment state first,
 * then sets the counter and welcome texts, then sets the continue button's label, enabled state
 * and click action. When both the retry and send flags are set, retry wins. With neither set, the
 * button keeps its previous label and listener.
 */
package com.dralerex.wellemex.ui.profile.updatephone.validate

import android.text.Html
import com.dralerex.wellemex.R
import databinding.FragmentUpdatePhoneEmailValidateBinding
import app.deeplink.bindFragmentState
import extensions.disable
import extensions.enable
import app.updatephone.validate.UpdatePhoneEmailValidateUiState

class UpdatePhoneEmailValidateRenderer(
    private val fragment: UpdatePhoneEmailValidateFragment
) : (UpdatePhoneEmailValidateUiState) -> Unit by({
    val viewModel = fragment.viewModel

    /**
     * Throws if the binding is null or of another type, so this must run only while the fragment's
     * view exists.
     */
    val binding = fragment.binding!! as FragmentUpdatePhoneEmailValidateBinding

    fragment.bindFragmentState(
        viewModel = viewModel,
        uiState = it,
        layout = null,
        button = binding.buttonContinue
    )

    /**
     * Blank or null text clears the view rather than parsing empty HTML.
     */
    binding.textCounter.text = it.counterText.takeIf { !it.isNullOrBlank() }?.let {
        Html.fromHtml(it.toString())
    }
    binding.textWelcome.text = it.welcomeText.takeIf { !it.isNullOrBlank() }?.let {
        Html.fromHtml(it.toString())
    }

    if (it.showRetryButton) {
        binding.buttonContinue.text = fragment.getString(R.string.send_again)
        binding.buttonContinue.enable()
        binding.buttonContinue.setOnClickListener {
            fragment.viewModel.onSuccess(ValidateActions.ValidateAction)
        }
    } else if (it.showSendButton) {
        binding.buttonContinue.text = fragment.getString(R.string.keep)
        binding.buttonContinue.setOnClickListener {
            fragment.viewModel.onSuccess(ValidateActions.Save())
        }
        if(it.enableSendButton){
            binding.buttonContinue.enable()
        }else{
            binding.buttonContinue.disable()
        }
    }
})
