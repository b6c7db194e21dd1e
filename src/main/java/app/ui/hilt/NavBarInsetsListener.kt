/*
 * Pushes the root view of a masa screen clear of the navigation bar by turning the navigation-bar
 * insets into margins on it. kind chooses the host as in the app bar listener: 0 for
 * MasaPreviewActivity, anything else for MasaDetailActivity, with a cast that throws on mismatch.
 * Each branch returns fresh insets carrying only the navigation-bar values, so views below receive
 * no other inset types.
 */
package app.ui.hilt

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import app.ui2.BaseActivity
import com.dralerex.wellemex.ui.brividex.preview.MasaPreviewActivity
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity

class NavBarInsetsListener(
   val host: BaseActivity<*>,
   val kind: Int
) : View.OnApplyWindowInsetsListener {
   override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
      return when (kind) {
         0 -> {
            val hostActivity = host as MasaPreviewActivity
            val navBarInset = WindowInsetsCompat.toWindowInsetsCompat(insets, view)
               .getInsets(WindowInsetsCompat.Type.navigationBars())
            with(hostActivity) {
               viewBinding.run {
                  // With a 48 px bottom navigation bar the root gets a 48 px bottom margin, ending
                  // the content just above the bar.
                  root.layoutParams = (root.layoutParams as ViewGroup.MarginLayoutParams).also {
                     it.setMargins(
                        navBarInset.left,
                        navBarInset.top,
                        navBarInset.right,
                        navBarInset.bottom
                     )
                  }
                  val compat =
                     WindowInsetsCompat.Builder()
                        .setInsets(WindowInsetsCompat.Type.navigationBars(), navBarInset).build()
                  // When the platform cannot produce framework insets this falls back to the
                  // insets that came in.
                  compat.toWindowInsets() ?: insets
               }
            }
         }

         else -> {
            val hostActivity = host as MasaDetailActivity
            val navBarInset = WindowInsetsCompat.toWindowInsetsCompat(insets, view)
               .getInsets(WindowInsetsCompat.Type.navigationBars())
            with(hostActivity) {
               binding.run {
                  // Same margin handling as the preview branch, but on the detail screen's
                  // binding.
                  root.layoutParams = (root.layoutParams as ViewGroup.MarginLayoutParams).also {
                     it.setMargins(
                        navBarInset.left,
                        navBarInset.top,
                        navBarInset.right,
                        navBarInset.bottom
                     )
                  }
                  val compat =
                     WindowInsetsCompat.Builder()
                        .setInsets(WindowInsetsCompat.Type.navigationBars(), navBarInset).build()
                  compat.toWindowInsets() ?: insets
               }
            }
         }
      }
   }
}
