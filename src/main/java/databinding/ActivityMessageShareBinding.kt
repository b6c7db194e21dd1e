/*
 * A plain holder of view references with no inflate or bind, so the caller finds the views and
 * passes them in.
 */
package databinding

import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/**
 * Views of activity_message_share (the write-permission requests screen); MessageShareActivity
 * looks them up and builds this binding.
 */
class ActivityMessageShareBinding(
    private val rootView: LinearLayout,
    @JvmField val tabLayout: TabLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val viewPager: ViewPager2,
) : ViewBinding {
    /**
     * Returns the root typed as LinearLayout rather than View.
     */
    override fun getRoot(): LinearLayout = rootView
}
