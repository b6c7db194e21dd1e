/*
 * Two inputs: TextChanged may carry null text, while Submit is a single shared object compared by
 * identity.
 */
package com.dralerex.wellemex.ui.profile.display.complain

import app.wellemex.common.Kind

/**
 * Input of the complaint form, handed to ComplainUserViewModel.onSuccess: the typed complaint
 * text, and the submit button.
 */
sealed class CheckBoxChangeListener : Kind() {
    class TextChanged(val text: CharSequence?) : CheckBoxChangeListener()

    object Submit : CheckBoxChangeListener()
}
