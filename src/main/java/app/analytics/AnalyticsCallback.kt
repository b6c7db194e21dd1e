package app.analytics

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.notification.NotificationAdapter
import com.dralerex.wellemex.ui.notification.NotificationsViewModel

/**
 * The app branch of the first-commit AnalyticsCallback (its other branches, copied from In-App
 * Messaging code, stay unbuilt in AnalyticsCallbackLibraryBranches.kt): the notification list's
 * pull-to-refresh. first is the NotificationAdapter, second the Lazy of NotificationsViewModel.
 */
class AnalyticsCallback(val first: Any, val second: Any) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        val adapter = first as NotificationAdapter
        // Lazy resolves the view model on first access to value.
        val notificationsViewModel = second as Lazy<*>
        adapter.apply {
            // The list is emptied and redrawn before the reload is requested, so old items are not
            // shown while the refresh runs.
            setItems(emptyList())
            notifyDataSetChanged()
        }
        (notificationsViewModel.value as NotificationsViewModel).refreshNotifications()
    }
}
