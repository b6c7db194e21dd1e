/*
 * Shows a profile screen. The activity inflates a layout whose root is a fragment container,
 * resolves a user id from a deep link or an intent extra, and places a ProfileDisplayFragment
 * carrying that id in the container. IntentFactory builds the launch intent whose extra the
 * non-deep-link branch reads.
 */
package com.dralerex.wellemex.ui.profile.display

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import app.profile.ui.ProfileDisplayBaseActivity
import app.binding.FragmentHostBinding
import com.dralerex.wellemex.R

class ProfileDisplayActivity : ProfileDisplayBaseActivity<ViewBinding>() {
    companion object {
        const val STABILITY = 0
    }

    object IntentFactory {
        fun createIntent(
            context: Context,
            userId: String
        ): Intent = Intent(
            context, ProfileDisplayActivity::class.java
        ).apply {
            // This key must match the one read by getStringExtra in onCreate, or the id arrives
            // empty.
            putExtra("userId", userId)
        }
    }

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_profile_display, null, false)
            ?: throw NullPointerException("rootView")
        // The cast throws ClassCastException if the layout's root view is not a
        // FragmentContainerView.
        val containerView = view as FragmentContainerView
        return FragmentHostBinding(containerView, containerView, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Deep links carry the user id in the path (https) or as a query parameter (custom scheme)
        val userId = when (intent?.data?.scheme) {
            "https" -> intent?.data?.lastPathSegment ?: ""
            "masaapp" -> intent?.data?.getQueryParameter("userId") ?: ""
            else -> intent.getStringExtra("userId") ?: ""
        }

        // This runs on every onCreate, including recreation, so any restored fragment is replaced
        // by a fresh one with the same tag.
        supportFragmentManager.beginTransaction().replace(
            R.id.fragmentContainerView, ProfileDisplayFragment().apply {
                arguments = bundleOf(
                    "userId" to userId
                )
            }, "ProfileDisplayFragment"
        ).commit()
    }
}
