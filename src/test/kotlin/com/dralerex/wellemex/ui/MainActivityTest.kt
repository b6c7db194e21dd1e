/*
 * Walks a first start end to end. The launcher intent must resolve to MainActivity, which starts
 * the onboarding. Once that closes, the home tab must list the server's coming events and leave
 * out a past one, and the profile tab must open. Tab changes and loads are asynchronous, so each
 * step waits with waitFor.
 */
package com.dralerex.wellemex.ui

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.dralerex.wellemex.AppTesting.texts
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.home.HomeFragment
import com.dralerex.wellemex.ui.onboarding.OnBoardingActivity
import com.dralerex.wellemex.ui.profile.main.ProfileFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** The first start shows the onboarding, then MainActivity's tabs; home shows the server's events. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun firstStartShowsOnboardingThenTabsWithTheServersEvents() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Proves the manifest makes MainActivity the launcher entry.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name)
        val main = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()

        var started: Intent? = null
        // the notification permission request starts too; the onboarding is the app's own activity
        waitFor("the onboarding to start") { shadowOf(app).nextStartedActivity?.takeIf { it.component != null }?.also { started = it } != null }
        assertEquals(OnBoardingActivity::class.java.name, started!!.component!!.className)
        // Built with the captured intent so it gets whatever extras MainActivity put in it.
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, started).setup().get()
        waitFor("the first page's title") { "Hoş geldin" in texts(onboarding.window.decorView) }
        onboarding.findViewById<View>(R.id.buttonExit).performClick()
        waitFor("the onboarding to close") { onboarding.isFinishing }

        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // The shown tab's fragment is the nav host's primary navigation fragment.
        fun current(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.mainNavHost)
            ?.childFragmentManager?.primaryNavigationFragment
        tabs.selectedItemId = R.id.navigation_home
        waitFor("the home tab to show the server's coming events") {
            current() is HomeFragment && texts(main.window.decorView).containsAll(listOf("Moda sahil yürüyüşü", "Kahve tadımı atölyesi"))
        }
        // Checked once after the wait, when the list has loaded; the message names the failure.
        assertTrue("a past event shows", "Sabah koşusu" !in texts(main.window.decorView))

        tabs.selectedItemId = R.id.navigation_profile
        waitFor("the profile tab") { current() is ProfileFragment }
    }

    companion object {
        /**
         * One server for the whole class, reached by JUnit through the static getter.
         */
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
