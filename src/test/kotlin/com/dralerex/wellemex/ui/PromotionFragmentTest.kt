/*
 * Starts MainActivity with saved preferences that skip the first-run onboarding and name a city.
 * It then checks that the promotion banner shows that city and that a tap opens PromotionFragment
 * inside the nav host.
 */
package com.dralerex.wellemex.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dralerex.wellemex.AppTesting.component
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** The home's first answer names the city in MainActivity's banner; a tap opens the promotion sheet. */
@RunWith(RobolectricTestRunner::class)
class PromotionFragmentTest {

    @Test
    fun theBannerNamesTheServersCityAndOpensThePromotion() {
        val app = RuntimeEnvironment.getApplication()
        // Written with commit, not apply, so the values are saved before the activity is built.
        component().sharedPrefsManager.get().sharedPreferences.edit().putBoolean("FIRST_OPEN_KEY", false)
            .putString("CITY_KEY", "Ankara").commit()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        val banner = main.findViewById<View>(R.id.constraintLayoutPromotion)
        // The banner is shown asynchronously, so its visibility is polled.
        waitFor("the city banner") { banner.visibility == View.VISIBLE }
        assertEquals("Ankara", main.findViewById<TextView>(R.id.textViewPromotionCity).text.toString())

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // the banner's click guard lets a tap through 600 ms after the last one
        banner.performClick()
        // The sheet is a child of the nav host fragment, so it is looked up there and must be
        // visible.
        waitFor("the promotion sheet") { main.supportFragmentManager.findFragmentById(R.id.mainNavHost)!!
            .childFragmentManager.fragments.any { it is PromotionFragment && it.isVisible } }
    }

    companion object {
        /**
         * The test server lives for the whole class.
         */
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
