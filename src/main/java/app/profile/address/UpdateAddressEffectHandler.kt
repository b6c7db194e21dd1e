/*
 * Reacts to save outcomes on the address screen: success closes the activity, a failure shows a
 * network error dialog with the error's message and no-op callbacks, and any other event is
 * ignored.
 */
package app.profile.address

import app.dialog.DialogHelper
import com.dralerex.wellemex.ui.profile.updateaddress.UpdateAddressActivity

class UpdateAddressEffectHandler(private val activity: UpdateAddressActivity) : (SaveEvent) -> Unit {

    override fun invoke(event: SaveEvent) {

        if (event == SaveEvent.SaveSuccess) {
            activity.finish()
        } else if (event is SaveEvent.SaveFailure) {
            DialogHelper.showNetworkErrorDialog(
                activity,
                {},
                {},
                event.error.message
            )
        }
    }
}
