package app.home

import android.location.Location
import com.dralerex.wellemex.ui.home.HomeFragment
import com.dralerex.wellemex.ui.home.HomeViewModel
import tasks.CompleteListener
import tasks.TaskHandle

class LocationCompleteListener(val fragment: HomeFragment) : CompleteListener {
    override fun onComplete(task: TaskHandle) {
        // On failure, home loads without a location only if nothing has loaded yet, so existing
        // content is kept.
        if (task.isSuccessful()) {
            fragment.lastLocation = task.getResult() as Location
            HomeViewModel.loadHomeForLocation(fragment.getHomeViewModel(), fragment.lastLocation)
        } else if (fragment.getHomeViewModel().homeResponseLiveData.getValue() == null) {
            HomeViewModel.loadHomeForLocation(fragment.getHomeViewModel(), null as Location?)
        }
    }
}
