/*
 * Walks a fresh install from launch to a home feed with nearby events. A GPS fix is simulated
 * before MainActivity starts without the first-open flag, so MainActivity starts
 * OnBoardingActivity. The test builds each started screen from its intent, with the started helper
 * pulling intents off the application's queue. It feeds back the system permission dialog's result
 * as granted, then hands MainActivity the intent that returns to it. Finally it selects home and
 * scrolls the feed until the nearby section and an event near the fix appear.
 */
package com.dralerex.wellemex.ui.onboarding

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import com.dralerex.wellemex.AppTesting.texts
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.home.HomeFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** The onboarding's last page opens the permission screen; with location granted, home shows the events near the device. */
@RunWith(RobolectricTestRunner::class)
class LocationPermissionActivityTest {

    @Test
    fun grantingLocationBringsTheEventsNearTheDeviceHome() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER)
            .also { it.latitude = 39.92; it.longitude = 32.86; it.time = System.currentTimeMillis() })
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The controller, not the activity, is kept, so that newIntent can later be delivered to
        // the same instance.
        val main = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        // Drains the started-activity queue until an intent for the given class appears; every
        // other intent it passes is discarded, and it returns null once the queue is empty.
        fun started(cls: Class<*>): Intent? = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }

        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, started(OnBoardingActivity::class.java)).setup().get()
        // Four continue clicks step through the onboarding pages, and the last click starts the
        // permission screen.
        repeat(4) { onboarding.findViewById<View>(R.id.buttonContinue).performClick() }
        var permission: Intent? = null
        waitFor("the permission screen") { started(LocationPermissionActivity::class.java)?.also { permission = it } != null }
        val screen = Robolectric.buildActivity(LocationPermissionActivity::class.java, permission).setup().get()
        screen.findViewById<View>(R.id.buttonAllow).performClick()
        // Android's dialog: the user allows both
        val request = shadowOf(screen).nextStartedActivityForResult
        val asked = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        shadowOf(app).grantPermissions(*asked)
        // The result carries the names and grant codes in the extras the platform's permission
        // dialog uses, so the activity's result callback sees every permission granted.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.size) { PackageManager.PERMISSION_GRANTED }))

        var back: Intent? = null
        waitFor("the main screen again") { started(MainActivity::class.java)?.also { back = it } != null }
        // Delivering the returning intent to the live MainActivity mirrors the user arriving back
        // from the permission screen.
        main.newIntent(back)
        main.get().findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_home
        waitFor("the events near the device on home") {
            val home = main.get().supportFragmentManager.findFragmentById(R.id.mainNavHost)!!.childFragmentManager.primaryNavigationFragment
            val feed = (home as? HomeFragment)?.view?.findViewById<RecyclerView>(R.id.recyclerView) ?: return@waitFor false
            // the feed, row by row as the user scrolls it
            (0 until (feed.adapter?.itemCount ?: 0)).flatMap { feed.scrollToPosition(it); shadowOf(Looper.getMainLooper()).idle(); texts(feed) }
                .containsAll(listOf("Yakınındaki etkinlikler", "Akşam yemeği buluşması"))
        }
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
