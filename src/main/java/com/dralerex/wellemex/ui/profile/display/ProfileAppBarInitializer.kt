/*
 * Applies the styling for offset 0, the fully expanded state, once through a new
 * ProfileAppBarListener.
 */
package com.dralerex.wellemex.ui.profile.display

import app.binding.FragmentProfileDisplayBinding
import app.profile.ui.ProfileAppBarListener
import app.profile.ui.ProfileDimens

/**
 * Posted to the app bar once the profile view is created: after the first layout the header views
 * have their positions, so the collapse styling of the expanded bar (offset 0) can be applied.
 */
class ProfileAppBarInitializer(
    private val dimens: ProfileDimens,
    private val binding: FragmentProfileDisplayBinding
) : Runnable {
    override fun run() {
        // This call only applies one offset; it does not register the listener on the app bar.
        ProfileAppBarListener(dimens, binding).onOffsetChanged(binding.appBarLayout, 0)
    }
}
