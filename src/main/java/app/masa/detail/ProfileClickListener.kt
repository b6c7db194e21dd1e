/*
 * Action 0 opens the moderator's profile screen with the moderator id as the userId extra; any
 * other action shares the item.
 */
package app.masa.detail

import android.content.Intent
import android.view.View
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayActivity

class ProfileClickListener(private val activity: MasaDetailActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.run {
                    // A blank id, whether empty or only whitespace, returns from run without
                    // starting anything.
                    if (moderatorId.isBlank()) return@run
                    activity.startActivity(Intent(activity, ProfileDisplayActivity::class.java).apply {
                        putExtra("userId", moderatorId)
                    })
                }
            }
            else -> {
                activity.shareMasa()
            }
        }
    }
}
