/*
 * The decline sheet sends three kinds of input, and both text inputs may carry null.
 */
package com.dralerex.wellemex.ui.profile.createdreject

import app.wellemex.common.Kind

/**
 * Input of the decline sheet, handed to ProfileEventRejectUserViewModel.onSuccess: the picked
 * reason, the free text for "other", and the submit button.
 */
sealed class RejectUserAction : Kind() {
    class ReasonSelected(val text: CharSequence?) : RejectUserAction()

    class OtherReasonChanged(val text: CharSequence?) : RejectUserAction()

    /**
     * Submit is a class rather than an object, so each submit is a new instance.
     */
    class Submit : RejectUserAction()
}
