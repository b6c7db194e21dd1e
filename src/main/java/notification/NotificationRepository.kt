/*
 * Every method builds a new action or lambda object around this repository and returns what that
 * object produces. The repository keeps no state besides the API held in state.
 */
package notification

import app.api.MasaApi
import app.api.NetworkResource
import app.notification.CheckMessageNotificationsSuspendLambda
import app.notification.CheckNotificationsSuspendLambda
import app.notification.DeleteAllNotificationsSuspendLambda
import app.notification.DeleteNotificationAction
import app.notification.FetchNotificationsAction
import app.notification.MarkAllReadAction
import app.notification.MarkReadAction

/**
 * The notification inbox calls of the API. Each returns a cold flow that emits EmptyResult before
 * the call and the call's result after it; the flow bodies are the action classes of
 * app.notification, which reach the API through [state].
 */
class NotificationRepository(@JvmField val state: MasaApi) : NetworkResource() {

    /** One page of the inbox; page and pageSize go to the API as they are. */
    fun getNotifications(page: Int, pageSize: Int) = FetchNotificationsAction(this, page, pageSize).execute()

    /**
     * The id is passed on unchanged, as it is in deleteNotification.
     */
    fun markRead(notificationId: String) = MarkReadAction(this, notificationId).execute()

    fun markAllRead() = MarkAllReadAction(this).execute()

    fun deleteNotification(notificationId: String) = DeleteNotificationAction(this, notificationId).execute()

    /**
     * Unlike the four calls above, the remaining three call a named method on their object rather
     * than execute.
     */
    fun deleteAllNotifications() = DeleteAllNotificationsSuspendLambda(this).deleteAllNotifications()

    /** Whether any notification is unread (the badge of the home bell). */
    fun checkNotifications() = CheckNotificationsSuspendLambda(this).checkNotifications()

    /** The unseen chat messages (the badge of the home chat button). */
    fun checkMessageNotifications() = CheckMessageNotificationsSuspendLambda(this).checkMessageNotifications()
}
