package app.masa.brividex

import android.view.View
import android.view.WindowInsets
import com.dralerex.wellemex.ui.brividex.BriviDexActivity
import q0.s0_2

internal class WindowInsetsListener(val activity: BriviDexActivity): View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {

        val wic = s0_2.h(v, insets)

        // Hide the overlay while insets of type mask 8 are visible
        if (wic.a.o(8)) {
            activity.binding.overlay.visibility=View.GONE
        } else {
            activity.binding.overlay.visibility=View.VISIBLE
        }

        // The view still applies its default inset handling; this listener only toggles the
        // overlay and changes no insets.
        return v.onApplyWindowInsets(insets)
    }
}
