/*
 * Sends each input text change, null included, to the fragment's view model as an InputChanged
 * action.
 */
package com.dralerex.wellemex.ui.profile.updatephone.validate

class InputTextChangeListener(
        private val fragment: UpdatePhoneEmailValidateFragment
) : (CharSequence?) -> Unit by ({
    fragment.viewModel.onSuccess(
            ValidateActions.InputChanged(it)
    )
})
