package participated.data

import app.wellemex.common.ProfileTabsAction
import com.dralerex.wellemex.ui.profile.participated.ParticipatedEventsFragment

class RetryLoadHandler(
    private val fragment: ParticipatedEventsFragment
) : Function0<Unit> {
    /**
     * Retrying reissues the same LoadParticipated action rather than reloading the fragment.
     */
    override fun invoke() {
        with(fragment) {
            viewModel.onAction(ProfileTabsAction.LoadParticipated)
        }
    }
}
