/*
 * Reloads home data once a location request finishes. A success stores the location and loads for
 * it, while a failure loads without a location only when no home response exists yet.
 */
package app.home

import android.location.Location
import com.dralerex.wellemex.ui.home.HomeFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class LocationCompleteListener(val fragment: HomeFragment) : OnCompleteListener<Location> {
    override fun onComplete(task: Task<Location>) {
        if (task.isSuccessful) {
            fragment.lastLocation = task.result
            fragment.homeViewModel.loadHomeForLocation(fragment.lastLocation)
        } else if (fragment.homeViewModel.homeResponseLiveData.value == null) {
            fragment.homeViewModel.loadHomeForLocation(null)
        }
    }
}
