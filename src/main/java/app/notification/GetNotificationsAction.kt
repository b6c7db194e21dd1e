package app.notification

import app.api.NetworkResult
import app.api.NetworkResult.ErrorResult
import app.api.NetworkResult.SuccessResult
import com.dralerex.wellemex.ui.notification.NotificationResponseModel
import com.dralerex.wellemex.ui.notification.NotificationsViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Coroutine body that fetches a page of notifications.
 *
 * Requests the current page from the repository, appends its items to
 * [NotificationsViewModel.notificationList], replaces the response items with the combined list,
 * and posts the result to [NotificationsViewModel.mutableNotifications].
 */
internal class GetNotificationsAction(
    private val viewModel: NotificationsViewModel
) {
    suspend operator fun invoke() {
        viewModel.notificationsRepository.getNotifications(
            viewModel.page, viewModel.pageSize
        ).collect(NotificationsCollector(viewModel))
    }

    /** Flow collector that updates paging state and forwards each emission to LiveData. */
    private class NotificationsCollector(
        private val model: NotificationsViewModel
    ) : FlowCollector<NetworkResult<NotificationResponseModel>> {
        override suspend fun emit(
            value: NetworkResult<NotificationResponseModel>
        ) {
            when (value) {
                is SuccessResult -> {
                    // A page holding fewer items than pageSize is treated as the last one, and
                    // null items count as 0. For example, with pageSize 20, a page of 7 stops
                    // further loads.
                    if ((value.data.items?.size ?: 0) < model.pageSize) {
                        model.hasNextPage = false
                    }
                    model.notificationList.addAll(
                        value.data.items.orEmpty()
                    )
                    // addAll must run before this line. Observers then receive every page loaded
                    // so far, not only the latest.
                    value.data.items = model.notificationList.toList()
                    model.mutableNotifications.value = value
                    // Clearing this flag lets LoadMoreAction request the next page.
                    model.isRefreshing = false
                }

                is ErrorResult -> {
                    model.isRefreshing = false
                    model.mutableNotifications.value = value
                }

                else -> {
                    // Any other result leaves isRefreshing unchanged.
                    model.mutableNotifications.value = value
                }
            }
        }
    }
}
