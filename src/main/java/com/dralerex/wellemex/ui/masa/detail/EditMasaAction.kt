/*
 * Starts the edit screen for the detail activity's masa, putting its id in the intent extras and
 * launching it through the activity's shareLauncher.
 */
package com.dralerex.wellemex.ui.masa.detail

import android.content.Intent
import com.dralerex.wellemex.ui.masa.edit.MasaEditActivity

class EditMasaAction(
    private val activity: MasaDetailActivity
) : () -> Unit {

    override fun invoke() {
        val intent = Intent(activity, MasaEditActivity::class.java)
        intent.putExtra("MASA_ID_EXTRA_KEY", activity.mMasaId)

        activity.shareLauncher.launch(intent)
    }
}
