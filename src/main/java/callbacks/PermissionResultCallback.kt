/*
 * One callback class serves several screens: target is cast to the activity that kind selects, so
 * kind and target must match or the cast throws ClassCastException. Any kind without a branch does
 * nothing.
 */
package callbacks

import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.onboarding.LocationPermissionActivity

/**
 * Receives the grants of a RequestMultiplePermissions launch; [kind] selects the screen it acts
 * for. Kind 12 is LocationPermissionActivity: once either location permission is granted, the main
 * screen is brought back with CHECK_LOCATION_EXTRA_KEY so that home checks the location again, and
 * the permission screen closes. Without them the screen stays, and its pass button closes it.
 */
class PermissionResultCallback(private val target: Any, private val kind: Int) :
    ActivityResultCallback<Map<String, Boolean>> {

    override fun onActivityResult(result: Map<String, Boolean>) {
        when (kind) {
            12 -> {
                val activity = target as LocationPermissionActivity
                // Either grant is enough; a permission absent from the map counts as denied, since
                // == true rejects null.
                if (result["android.permission.ACCESS_COARSE_LOCATION"] == true ||
                    result["android.permission.ACCESS_FINE_LOCATION"] == true
                ) {
                    val intent = Intent(activity, MainActivity::class.java)
                    // With CLEAR_TOP, if the main screen is already in the task, the activities
                    // above it are closed instead of a second main screen being stacked on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("CHECK_LOCATION_EXTRA_KEY", true)
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
        }
    }
}
