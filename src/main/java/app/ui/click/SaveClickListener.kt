/*
 * Carries the results of a login and, when its dialog button is pressed, passes all of them
 * unchanged to the owner's completeLogin. Either date may be null.
 */
package app.ui.click

import android.content.DialogInterface
import java.util.Date

class SaveClickListener(@JvmField val owner: ConfirmDialogFragment,
    @JvmField val userId: String,
    @JvmField val permissions: ConfirmDialogFragment.Permissions,
    @JvmField val accessToken: String,
    @JvmField val startDate: Date?,
    @JvmField val endDate: Date?) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        owner.completeLogin(userId, permissions, accessToken, startDate, endDate)
    }
}
