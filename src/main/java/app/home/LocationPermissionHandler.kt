package app.home

import com.dralerex.wellemex.ui.common.CommunicationViewModel
import com.dralerex.wellemex.ui.home.HomeFragment
import compat.ContextCompatHelper

class LocationPermissionHandler : (Boolean) -> Unit {
    val fragment: HomeFragment

    constructor(fragment: HomeFragment)  {
        this.fragment = fragment;
    }

    override fun invoke(granted: Boolean){
        if (granted) {
            (fragment.communicationViewModelLazy.value as CommunicationViewModel).isEnabled.setValue(false)
            // Both coarse and fine permissions must be granted, where 0 is PERMISSION_GRANTED. A
            // denied result does nothing.
            if (ContextCompatHelper.checkSelfPermission(fragment.requireContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0 && ContextCompatHelper.checkSelfPermission(fragment.requireContext(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
                fragment.checkLocationSettings()
            }
        }
    }
}
