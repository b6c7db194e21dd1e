/*
 * Handles a location permission result. A grant sets the communication view model's isEnabled to
 * false, then checks location settings only if both coarse and fine location are granted, where
 * checkSelfPermission returns 0. A denial does nothing.
 */
package app.home

import com.dralerex.wellemex.ui.home.HomeFragment
import androidx.core.content.ContextCompat

class LocationPermissionHandler : (Boolean) -> Unit {
    val fragment: HomeFragment

    constructor(fragment: HomeFragment)  {
        this.fragment = fragment;
    }

    override fun invoke(granted: Boolean){
        if (granted) {
            fragment.communicationViewModel.isEnabled.setValue(false)
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0 && ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
                fragment.checkLocationSettings()
            }
        }
    }
}
