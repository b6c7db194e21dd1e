package app.profile.created

import android.util.Log
import app.actions.ProfileCreatedEventsUiActions
import com.dralerex.wellemex.ui.profile.created.ProfileCreatedEventsFragment

class LoadMoreHandler(val fragment: ProfileCreatedEventsFragment):
    () -> Unit {
    /**
     * Each call logs, then sends one LoadMore action to the view model.
     */
    override fun invoke() {
        Log.d("RecyclerView", "ProfileCreatedEventsFragment onLoadMore")
        fragment.viewModel.onSuccess(ProfileCreatedEventsUiActions.LoadMore)
    }
}
