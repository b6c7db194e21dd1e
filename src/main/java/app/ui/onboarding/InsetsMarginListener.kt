/*
 * Fits an activity's root view inside the navigation bar area by turning the navigation bar insets
 * into margins on the binding root, then passes on a fresh insets object. The listener is built
 * with the hosting activity and an integer that picks which activity class and binding type the
 * host is cast to. Both branches run the same steps and differ only in those casts.
 */
package app.ui.onboarding

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import app.binding.ActivityMasaPreviewTicketControlBinding
import app.binding.OnBoardingBinding
import app.ui2.BaseActivity
import com.dralerex.wellemex.ui.onboarding.OnBoardingActivity
import com.dralerex.wellemex.ui.ticket.MasaPreviewTicketControlActivity

/**
 * The value of type must match the class of host, or the cast at the start of a branch throws
 * ClassCastException when insets are applied.
 */
class InsetsMarginListener(
    val host: BaseActivity<*>,
    val type: Int
) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets = when (type) {
        // Type 0 is the onboarding screen; every other value is treated as the ticket control
        // screen.
        0 -> {
            val activity = host as OnBoardingActivity
            val windowInsets = insets
            var result: WindowInsetsCompat? = null
            val systemInsets = WindowInsetsCompat.toWindowInsetsCompat(windowInsets, view)
            // Only navigation bar insets are read, and all four sides go straight into the
            // margins. A 48 px bar at the bottom gives margins (0, 0, 0, 48). A status bar at the
            // top adds nothing here.
            val systemBars = systemInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val responderBinding = activity.viewBinding as OnBoardingBinding
            val responderView = responderBinding.root
            val responderLayoutParams = responderView.layoutParams as ViewGroup.MarginLayoutParams
            responderLayoutParams.setMargins(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // The layout params are assigned back so the view requests a new layout with the
            // changed margins.
            responderView.layoutParams = responderLayoutParams
            // Pass on only the navigation bar insets
            val consumedBuilder = WindowInsetsCompat.Builder()
            consumedBuilder.setInsets(WindowInsetsCompat.Type.navigationBars(), systemBars)
            result = consumedBuilder.build()
            // The incoming insets are returned when the compat object cannot produce a platform
            // WindowInsets.
            result.toWindowInsets() ?: windowInsets
        }
        else -> {
            val activity = host as MasaPreviewTicketControlActivity
            val windowInsets = insets
            var result: WindowInsetsCompat? = null
            val systemInsets = WindowInsetsCompat.toWindowInsetsCompat(windowInsets, view)
            val systemBars = systemInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val responderBinding = activity.viewBinding as ActivityMasaPreviewTicketControlBinding
            val responderView = responderBinding.root
            val responderLayoutParams = responderView.layoutParams as ViewGroup.MarginLayoutParams
            responderLayoutParams.setMargins(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            responderView.layoutParams = responderLayoutParams
            // Pass on only the navigation bar insets
            val consumedBuilder = WindowInsetsCompat.Builder()
            consumedBuilder.setInsets(WindowInsetsCompat.Type.navigationBars(), systemBars)
            result = consumedBuilder.build()
            result.toWindowInsets() ?: windowInsets
        }
    }
}
