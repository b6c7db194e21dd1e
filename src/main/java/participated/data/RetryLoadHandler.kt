package participated.data

import app.wellemex.common.Kind
import com.dralerex.wellemex.ui.profile.participated.ParticipatedEventsFragment

class RetryLoadHandler(
    private val fragment: ParticipatedEventsFragment
) : Function0<Unit> {
    /**
     * Called when the list is scrolled to its end: asks the view model for the next page.
     */
    override fun invoke() {
        with(fragment) {
            viewModel.onSuccess(Kind.LoadMore)
        }
    }
}
