/*
 * Copies a navigation deep link's URI into the arguments of a masa list fragment just before that
 * fragment is created.
 */
package com.dralerex.wellemex.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import com.dralerex.wellemex.ui.masa.list.MasaListFragment

/**
 * A masa list opened through a deep link (app/deeplink/DeepLinks.kt, the main graph's
 * masaListFragment deep links) gets the link itself as its linkUri argument, which the list loads
 * its query from. Registered (recursively) on MainActivity's fragment manager before its onCreate,
 * so a list opened by the launch link is filled too; lists opened with an explicit linkUri are left
 * as they are.
 */
class MasaListLinkFiller : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * Runs before the fragment's onCreate, so linkUri is in place when the fragment first reads
     * its arguments.
     */
    override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        if (f !is MasaListFragment) return
        // With no arguments bundle there is no deep-link intent to read and nowhere to put the
        // link, so nothing is done.
        val args = f.arguments ?: return
        if (args.getParcelable<Uri>("linkUri") != null) return
        val link = args.getParcelable<Intent>(NavController.KEY_DEEP_LINK_INTENT)?.data ?: return
        // Written into the fragment's own Bundle, so no new arguments object has to be set.
        args.putParcelable("linkUri", link)
    }
}
