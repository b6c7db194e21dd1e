/*
 * Routes a click by its action code: 0 shares the item through the activity, and any other code
 * closes the activity.
 */
package app.masa.detail

import android.view.View
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity

class CloseClickListener(
    private val activity: MasaDetailActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.shareMasa()
            }
            else -> activity.finish()
        }

    }
}
