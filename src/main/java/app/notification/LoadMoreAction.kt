package app.notification

import androidx.lifecycle.viewModelScope
import com.dralerex.wellemex.ui.notification.NotificationsViewModel
import kotlinx.coroutines.launch

/**
 * Loads the next page of notifications.
 *
 * If nothing is currently refreshing and another page is available, increments the page number,
 * marks the view model as refreshing, and launches [GetNotificationsAction].
 */
internal class LoadMoreAction(
    private val viewModelLazy: Lazy<NotificationsViewModel>
) : Function0<Unit> {
    override fun invoke() {
        val model = viewModelLazy.value
        // Blocks overlapping requests and requests past the last page. GetNotificationsAction
        // clears isRefreshing on success or error.
        if (!model.isRefreshing && model.hasNextPage) {
            // The page is incremented before the launch, so the fetch reads the new page number.
            model.page++
            model.isRefreshing = true
            model.viewModelScope.launch { GetNotificationsAction(model)() }
        }
    }
}
