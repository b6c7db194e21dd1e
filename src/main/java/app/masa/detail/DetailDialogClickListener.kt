/*
 * Handles a detail-screen click by its action code: 0 opens the participants dialog for this item,
 * and any other code opens the venue dialog.
 */
package app.masa.detail

import android.os.Bundle
import android.view.View
import app.attendees.ParticipantsDialogFragment
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity

class DetailDialogClickListener(private val activity: MasaDetailActivity, private val masa: MasaModel, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val bundle = Bundle()
                // A null id is stored as an empty string, so the arguments still carry the key.
                bundle.putString("MASA_ID_EXTRA_KEY", masa.id ?: "")
                val fragment = ParticipantsDialogFragment()
                fragment.arguments = bundle
                fragment.show(activity.supportFragmentManager, null)
            }
            else -> activity.showVenueDialog(masa.venueModel!!)
        }
    }
}
