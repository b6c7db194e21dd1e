/*
 * Switches the action bar logo and the status bar appearance as the app bar nears full collapse.
 */
package app.ticket.ui

import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.AppBarLayout
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.ticket.MasaPreviewTicketControlActivity
import androidx.core.view.WindowInsetsControllerCompat
import kotlin.math.abs

class TicketAppBarOffsetListener(
    @JvmField val scrollThreshold: Int, @JvmField val activity: MasaPreviewTicketControlActivity,
    @JvmField val controller: WindowInsetsControllerCompat
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {

        // With totalScrollRange 300 and scrollThreshold 50, an offset of -250 or further selects
        // the dark logo and light status bars.
        if (abs(verticalOffset) >= appBarLayout.totalScrollRange - scrollThreshold) {
            (activity as AppCompatActivity).supportActionBar?.setLogo(R.drawable.ic_logo_horizontal_dark)
            controller.isAppearanceLightStatusBars = true
        } else {
            controller.isAppearanceLightStatusBars = false
            (activity as AppCompatActivity).supportActionBar?.setLogo(R.drawable.ic_logo_horizontal_light)
        }
    }
}
