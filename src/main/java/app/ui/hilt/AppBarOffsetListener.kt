/*
 * Switches a collapsing toolbar between a dark-on-light look and a white-on-image look as the app
 * bar scrolls. kind picks the host: 0 casts it to MasaPreviewActivity, any other value to
 * MasaDetailActivity, so a mismatched host throws on the first offset callback. Both branches use
 * the same collapse test and differ only in which binding they touch and the detail screen's top
 * shadow.
 */
package app.ui.hilt

import android.view.View
import app.ui2.BaseActivity
import com.google.android.material.appbar.AppBarLayout
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.preview.MasaPreviewActivity
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import androidx.core.view.WindowInsetsControllerCompat
import kotlin.math.abs

class AppBarOffsetListener(
   val collapseThreshold: Int,
   val host: BaseActivity<*>,
   val controller: WindowInsetsControllerCompat,
   val kind: Int
) : AppBarLayout.OnOffsetChangedListener {
   override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
      when (kind) {
         0 -> {
            val hostActivity = host as MasaPreviewActivity
            with(hostActivity) {
               when {
                  // Collapsed once within collapseThreshold of full scroll; with totalScrollRange
                  // 600 and threshold 100, offset -500 gives 500 >= 500 and counts as collapsed,
                  // while -499 stays expanded.
                  abs(verticalOffset) >= appBarLayout.totalScrollRange - collapseThreshold -> {
                     supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_round_arrow_back_black_24)
                     viewBinding.toolBar.setTitleTextColor(getColor(R.color.masa_black))
                     // Light status-bar appearance means dark icons, matching the black arrow and
                     // title.
                     controller.isAppearanceLightStatusBars = true
                  }

                  else -> {
                     // Expanded: light icons, white arrow and white title.
                     controller.isAppearanceLightStatusBars = false
                     supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_round_arrow_back__white_24)
                     viewBinding.toolBar.setTitleTextColor(getColor(R.color.white))
                  }
               }
            }
         }

         else -> {
            val hostActivity = host as MasaDetailActivity
            with(hostActivity) {
               when {
                  abs(verticalOffset) >= appBarLayout.totalScrollRange - collapseThreshold -> {
                     supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_round_arrow_back_black_24)
                     binding.toolBar.setTitleTextColor(getColor(R.color.masa_black))
                     controller.isAppearanceLightStatusBars = true
                     // The detail screen hides its top shadow when collapsed and shows it again
                     // when expanded.
                     binding.viewTopShadow.setVisibility(View.GONE)
                  }

                  else -> {
                     controller.isAppearanceLightStatusBars = false
                     supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_round_arrow_back__white_24)
                     binding.toolBar.setTitleTextColor(getColor(R.color.white))
                     binding.viewTopShadow.setVisibility(View.VISIBLE)
                  }
               }
            }
         }
      }
   }
}
