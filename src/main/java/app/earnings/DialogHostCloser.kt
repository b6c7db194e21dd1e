/*
 * After register, every fragment destroyed directly in the activity's support fragment manager is
 * checked; passing false means child fragments are not watched. isInstance also matches subclasses
 * of sheetType, and onClosed runs again for each later matching sheet that is destroyed.
 */
package app.earnings

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Runs [onClosed] once the hosted sheet of type [sheetType] is destroyed for good, that is not
 * because its activity is being recreated.
 */
class DialogHostCloser(
    private val activity: FragmentActivity,
    private val sheetType: Class<out Fragment>,
    private val onClosed: () -> Unit,
) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        if (sheetType.isInstance(f) && !activity.isChangingConfigurations) onClosed()
    }

    fun register() {
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(this, false)
    }
}
