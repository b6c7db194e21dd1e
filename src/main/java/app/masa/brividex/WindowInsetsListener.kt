/*
 * Shows the activity's overlay only while the soft keyboard (IME inset) is not visible, rechecking
 * on every insets dispatch to the view.
 */
package app.masa.brividex

import android.view.View
import android.view.WindowInsets
import com.dralerex.wellemex.ui.brividex.BriviDexActivity
import androidx.core.view.WindowInsetsCompat

internal class WindowInsetsListener(val activity: BriviDexActivity): View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {

        // Wrapping as WindowInsetsCompat gives a version-independent check of IME visibility.
        val wic = WindowInsetsCompat.toWindowInsetsCompat(insets, v)

        // Hide the overlay while the keyboard is visible
        if (wic.isVisible(WindowInsetsCompat.Type.ime())) {
            activity.viewBinding.overlay.visibility=View.GONE
        } else {
            activity.viewBinding.overlay.visibility=View.VISIBLE
        }

        // Returning the view's own handling keeps its default inset processing.
        return v.onApplyWindowInsets(insets)
    }
}
