/*
 * Shows a screen of three tabbed lists of share entries for one id, split by the status values
 * "pending", "approved" and "rejected". onCreate reads the id from the launching intent: the last
 * path segment of an https link, the chatId query parameter of a masaapp link, or a string extra
 * otherwise. If the id is empty, the activity finishes. Otherwise it builds a ViewPager2 adapter
 * that creates one MessageShareFragment per status and links the pages to the TabLayout.
 * createBinding builds the view binding by hand, looking up each required child view.
 */
package com.dralerex.wellemex.ui.sellatra.settings.messageshare

import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dralerex.wellemex.R
import common.HiltBaseActivity
import app.messageshare.MessageShareFragment
import databinding.ActivityMessageShareBinding
import app.ui2.BaseFragment
import app.ui2.EmptyFragment
import tabs.TabConfigurator

class MessageShareActivity : HiltBaseActivity<ActivityMessageShareBinding>() {

    override fun createBinding(): ActivityMessageShareBinding {
        val view = layoutInflater.inflate(R.layout.activity_message_share, null, false)
        // missingId is moved forward before each lookup, so when one fails the message names it;
        // for example, with tabLayout found but no toolbar, the message names R.id.toolbar.
        var missingId = R.id.tabLayout
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout)
        if (tabLayout != null) {
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            if (toolbar != null) {
                missingId = R.id.viewPager
                val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
                if (viewPager != null) {
                    // The layout's root must be a LinearLayout, or this cast throws.
                    return ActivityMessageShareBinding(view as LinearLayout, tabLayout, toolbar, viewPager)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    lateinit var masaId: String

    companion object {
        const val INITIAL_TAB_INDEX = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar has to be the support action bar before supportActionBar is non-null and can
        // show the up button.
        setSupportActionBar(viewBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The id comes from an https link, a masaapp link or an intent extra
        masaId = when (intent?.data?.scheme) {
            "https" -> {
                intent?.data?.lastPathSegment ?: ""
            }

            "masaapp" -> {
                intent?.data?.getQueryParameter("chatId") ?: ""
            }

            else -> {
                intent.getStringExtra("MASA_ID_EXTRA_KEY") ?: ""
            }
        }
        // Any branch can yield an empty id, such as no path segment, no chatId or no extra; the
        // return stops the adapter, which captures masaId, from being built.
        if (masaId.isEmpty()) {
            finish()
            return
        }

        viewBinding.run {
            viewPager.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {

                override fun getItemCount(): Int {
                    return 3
                }

                // Positions 0 to 2 map to the three statuses; while getItemCount returns 3, the
                // EmptyFragment branch is never reached.
                override fun createFragment(position: Int): BaseFragment<*> {
                    return when (position) {
                        0 -> MessageShareFragment(masaId, "pending")

                        1 -> MessageShareFragment(masaId, "approved")

                        2 -> MessageShareFragment(masaId, "rejected")

                        else -> EmptyFragment()
                    }
                }
            }

            // This runs after the adapter is set, because the mediator reads the adapter's item
            // count to create the tabs.
            TabLayoutMediator(
                tabLayout,
                viewPager,
                TabConfigurator(this@MessageShareActivity, 9)
            ).attach()
        }
    }
}
