/*
 * Maps each validation event to a dialog on the fragment, using its view model and the event's
 * message state.
 */
package app.updatephone.validate

import com.dralerex.wellemex.ui.profile.updatephone.validate.UpdatePhoneEmailValidateFragment
import app.deeplink.showDialog

class ValidateEventHandler(@JvmField val fragment: UpdatePhoneEmailValidateFragment) : Function1<ValidateEvent, Unit> {
    override fun invoke(event: ValidateEvent) {
        when (event) {
            is ValidateEvent.ErrorEvent -> {
                fragment.showDialog(
                    fragment.viewModel,
                    event.state
                )
            }

            is ValidateEvent.SuccessEvent -> {
                // Success dialogs also receive FinishActivityAction, which finishes the host
                // activity when invoked.
                fragment.showDialog(
                    fragment.viewModel,
                    event.state,
                    null,
                    FinishActivityAction(fragment)
                )
            }
        }
    }

}
