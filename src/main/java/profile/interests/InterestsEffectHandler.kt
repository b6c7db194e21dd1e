/*
 * Carries out each interests-screen effect on the activity. Finish closes the screen, and
 * ShowError shows the effect's message in a dialog tied to the activity's view model.
 */
package profile.interests

import app.deeplink.showDialog
import com.dralerex.wellemex.ui.profile.updateinterests.ProfileUpdateInterestsActivity

internal class InterestsEffectHandler(
    private val activity: ProfileUpdateInterestsActivity,
) : (ProfileUpdateInterestsEffect) -> Unit {
    override fun invoke(
        effect: ProfileUpdateInterestsEffect,
    ) {
        when (effect) {
            ProfileUpdateInterestsEffect.Finish ->
                activity.finish()

            is ProfileUpdateInterestsEffect.ShowError ->
                activity.showDialog(activity.viewModel, effect.message)
        }
    }
}
