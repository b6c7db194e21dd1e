/*
 * Turns view-model navigation effects into UI. OpenPendingApproval starts PendingApprovalActivity
 * through the fragment's result launcher, and ShowParticipants shows a UserListFragment with
 * PageType.PARTICIPANTS in the fragment's child fragment manager.
 */
package com.dralerex.wellemex.ui.profile.created

import android.content.Intent
import com.dralerex.wellemex.ui.userlist.pendingapproval.PendingApprovalActivity
import app.ui.userlist.PageType
import app.ui.userlist.UserListFragment

class NavigationEffectHandler(private val fragment: ProfileCreatedEventsFragment) : Function1<NavigationEffect, Unit> {
    override fun invoke(value: NavigationEffect) {
        when(value)
        {
            is NavigationEffect.OpenPendingApproval -> {
                val intent = Intent(fragment.context, PendingApprovalActivity::class.java)
                intent.putExtra("MASA_ID_EXTRA_KEY", value.masaId)
                // Using the fragment's registered launcher means a RESULT_OK return reaches its
                // callback, which makes the view model reload the list.
                fragment.pendingApprovalLauncher.launch(intent)
            }
            is NavigationEffect.ShowParticipants -> UserListFragment.newInstance(
                pageType = PageType.PARTICIPANTS,
                masaId = value.masaId
            )
                .show(fragment.childFragmentManager,"UserListDialogFragment")

        }
    }
}
