/*
 * Builds and posts a notification for each incoming push message, and sends refreshed push tokens
 * to the backend. onMessageReceived acts only when notifications are enabled for the app. It takes
 * title and body from the data payload first and falls back to the notification payload. The
 * "channelId" data entry then selects either a general route or a chat route, and that route
 * decides the Android channel created, the activity a tap opens and whether a group summary is
 * posted. notificationChannelId is a field that is reassigned on every message and then read by
 * the notification builders.
 */
package com.dralerex.wellemex.service

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.RemoteMessage
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.sellatra.SellaTraActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.api.MasaApi
import app.service.BaseMessagingService

@AndroidEntryPoint
class MasaFirebaseMessagingService : BaseMessagingService() {
    /**
     * Overwritten at the start of each handled message, so its initial value only matters before
     * the first message.
     */
    var notificationChannelId = "masa_notification_channel"

    @Inject
    lateinit var mApiInterface: MasaApi

    override fun onMessageReceived(remoteMessage: RemoteMessage) {


        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {

            val data = remoteMessage.data

            // getOrDefault with null falls back only when the key is missing, so an empty "title"
            // string in the data is kept and not replaced by the notification title.
            var title = data.getOrDefault("title", null)

            if (title == null) {
                title = remoteMessage.notification?.title ?: ""
            }
            var body = data.getOrDefault("body", null)

            if (body == null) {
                body = remoteMessage.notification?.body ?: ""
            }
            val tag = data.getOrDefault("tag", null) ?: ""
            // A missing, empty or blank channelId becomes "default_channel"; any other value is
            // treated as a chat conversation id, e.g. "abc" selects the chat route.
            val channelId = if (data.containsKey("channelId")) {
                if (!data.getOrDefault("channelId", null).isNullOrBlank()) {
                    data.getOrDefault("channelId", null)
                } else {
                    "default_channel"
                }
            } else "default_channel"

            notificationChannelId =
                if (channelId == "default_channel") "masa_notification_channel" else "masa_chat_notification_channel"

            if (channelId == "default_channel") {
                // NotificationChannel exists only from API 26; creating a channel that already
                // exists with the same id does not create a second one, so calling this per
                // message is repeatable.
                if (Build.VERSION.SDK_INT >= 26) {
                    val name: CharSequence = getString(R.string.notification_channel_name)
                    val channel: NotificationChannel =
                        NotificationChannel(notificationChannelId, name, NotificationManager.IMPORTANCE_DEFAULT)
                    (getSystemService("notification") as NotificationManager).createNotificationChannel(
                        channel
                    )
                }
            } else if (Build.VERSION.SDK_INT >= 26) {
                val channel: NotificationChannel =
                    NotificationChannel(notificationChannelId, "Mesajlar", NotificationManager.IMPORTANCE_HIGH)
                (getSystemService("notification") as NotificationManager).createNotificationChannel(
                    channel
                )
            }

            val contentIntent = if (channelId == "default_channel") {
                // The request code comes from the message id's hash, so different messages get
                // distinct PendingIntents; a null id gives 0, and FLAG_UPDATE_CURRENT then
                // refreshes the extras of any matching one.
                val id = remoteMessage.messageId
                val notificationId = id?.hashCode() ?: 0
                val intent = Intent(this, MainActivity::class.java)
                // toIntent carries the message's data as extras, which replaceExtras copies onto
                // the MainActivity intent.
                val extras3 = remoteMessage.toIntent()
                intent.replaceExtras(extras3)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                PendingIntent.getActivity(
                    this,
                    notificationId,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                // Using the channel id's hash as request code makes all messages of one
                // conversation share a single PendingIntent, updated with each new message.
                val notificationId = (channelId ?: "").hashCode()
                val intent = Intent(this, SellaTraActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("MASA_ID_EXTRA_KEY",channelId ?: "" )
                PendingIntent.getActivity(
                    this,
                    notificationId,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }


            val notificationBuilder = NotificationCompat.Builder(this, notificationChannelId)
            notificationBuilder.setSmallIcon(R.drawable.ic_masa_tab)

            notificationBuilder.setColor(getColor(R.color.masa_black))

            notificationBuilder.setContentTitle(title)
            notificationBuilder.setContentText(body)
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setContentIntent(contentIntent)

            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                if (channelId != "default_channel") {
                    val style = NotificationCompat.BigTextStyle()
                    // The data "tag", or "" when absent, appears as the summary line of the
                    // expanded text style.
                    style.setSummaryText(tag)

                    notificationBuilder.setStyle(style)
                    // Grouping by channelId bundles every message of one conversation under the
                    // summary posted below.
                    notificationBuilder.setGroup(channelId)
                    notificationBuilder.setContentIntent(contentIntent)

                    // Group summary that bundles the chat messages of this channel
                    val summaryBuilder = NotificationCompat.Builder(this, notificationChannelId)
                    summaryBuilder.setSmallIcon(R.drawable.ic_masa_tab)
                    summaryBuilder.setColor(getColor(R.color.masa_black))
                    summaryBuilder.setContentTitle("Yeni Mesajlar")
                    summaryBuilder.setContentText("Birden fazla yeni mesajınız var")
                    val summaryStyle = NotificationCompat.BigTextStyle()
                    summaryStyle.setSummaryText(tag)
                    summaryBuilder.setStyle(summaryStyle)
                    summaryBuilder.setGroup(channelId)
                    summaryBuilder.setGroupSummary(true)
                    summaryBuilder.setAutoCancel(true)
                    summaryBuilder.setContentIntent(contentIntent)

                    // The summary's id is the channel id's hash, so each new chat message replaces
                    // the same summary instead of adding another.
                    notificationManager.notify(
                        (channelId ?: "").hashCode(),
                        summaryBuilder.build()
                    )
                }
                // The id comes from the current time in milliseconds truncated to Int, so each
                // message posts as a separate notification rather than replacing an earlier one.
                notificationManager.notify(System.currentTimeMillis().toInt(),notificationBuilder.build())
            }

        }
    }

    // Registers the new push token with the backend
    override fun onNewToken(token: String) {
        // runBlocking holds the calling thread until registerNotification finishes on the IO
        // dispatcher.
        runBlocking(Dispatchers.IO) {
            mApiInterface.registerNotification(token, 0)
        }
    }
}
