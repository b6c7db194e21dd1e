package app.profile.created

import android.util.Log
import app.wellemex.common.Kind
import com.dralerex.wellemex.ui.profile.created.ProfileCreatedEventsFragment

class LoadMoreHandler(val fragment: ProfileCreatedEventsFragment):
    () -> Unit {
    /**
     * Each call logs, then sends one KindSecond (load more) action to the view model.
     */
    override fun invoke() {
        Log.d("RecyclerView", "ProfileCreatedEventsFragment onLoadMore")
        fragment.getViewModel().onSuccess(Kind.KindSecond)
    }
}
