/*
 * Shows or hides the circular progress indicator of the settings screen according to the flag it
 * receives.
 */
package app.clicks

import app.binding.SellaTraSettingsBinding
import extensions.hide
import extensions.show

/**
 * Shows or hides the circular progress indicator.
 */
class ProgressVisibilityHandler(
    private val fragment: SellaTraSettingsFragment,
) : (Boolean) -> Unit {

    override fun invoke(visible: Boolean) {
        // binding!! throws if called while the fragment has no binding, and the cast requires a
        // settings screen binding.
        val binding = fragment.binding!! as SellaTraSettingsBinding
        if (visible) {
            binding.circularProgress.show()
        } else {
            binding.circularProgress.hide()
        }
    }
}
