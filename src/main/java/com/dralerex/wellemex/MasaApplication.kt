/*
 * Sets up the application process: at startup it initializes the Places SDK and OneSignal, then
 * registers a click listener that turns the deeplink in a tapped push notification into a screen.
 * The listener reads the deeplink string from the notification's additional data, parses it as a
 * URI and switches on its host. Most hosts also need one query parameter, which is forwarded as an
 * intent extra, while the webview, list and chat hosts pass the whole URI as intent data.
 * OneSignal must be initialized before the listener is added at the end of onCreate.
 */
package com.dralerex.wellemex

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.NotificationChannelFactory
import com.google.android.libraries.places.api.Places
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.sellatra.SellaTraActivity
import com.dralerex.wellemex.ui.sellatra.settings.messageshare.MessageShareActivity
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.dralerex.wellemex.ui.masa.rates.RatingsActivity
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayActivity
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailActivity
import com.dralerex.wellemex.ui.userlist.pendingapproval.PendingApprovalActivity
import com.dralerex.wellemex.ui.webview.WebViewActivity
import com.onesignal.OneSignal
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import navigation.ContextHolder

class MasaApplication : NotificationChannelFactory() {
    override fun onCreate() {
        super.onCreate();

        // Places is initialized with the application context and this key, which must happen
        // before any Places client is created elsewhere in the app.
        Places.initialize(this, "YOUR_PLACES_API_KEY");


        // OneSignal has to be initialized before OneSignal.Notifications is used at the end of
        // onCreate to register the click listener.
        OneSignal.initWithContext(this, "YOUR_ONESIGNAL_APP_ID");

        // Opens the screen named by the deeplink of a clicked notification
        val notificationOpenedHandler = object : INotificationClickListener {
            override fun onClick(event: INotificationClickEvent) {
                // The holder is built on each click, and every branch casts its context to
                // Context; that cast fails if the holder's context is null or not a Context.
                val fragment = ContextHolder(this@MasaApplication)

                // Notifications without additional data are ignored, so nothing opens and nothing
                // is printed.
                event.notification.additionalData?.also { data ->

                    val deeplink = "deeplink"
                    // Checking has first avoids the JSONException that getString throws for a
                    // missing key, so a notification without the key is ignored.
                    if (data.has(deeplink)) {
                        val link = data.getString(deeplink)
                        link?.also {
                            // For example, a link whose host is masa-detail and whose query is
                            // masaId=42 takes the first branch and opens MasaDetailActivity with
                            // the extra value 42.
                            val uri = Uri.parse(link)
                            // A host that matches no branch opens nothing, but the link is still
                            // printed after the when.
                            when (uri.host) {
                                "masa-detail" -> {
                                    // If masaId is absent, getQueryParameter returns null and no
                                    // screen opens; the same holds for every branch that is keyed
                                    // on a query parameter.
                                    uri.getQueryParameter("masaId")?.also {
                                        val context = fragment.context as Context
                                        context.startActivity(
                                            Intent(
                                                context,
                                                MasaDetailActivity::class.java
                                            ).apply {
                                                // The listener starts activities from a non-Activity
                                                // context, which Android allows only with
                                                // FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP drops any
                                                // activities above an existing instance of the
                                                // target in its task, so that instance comes to the
                                                // front.
                                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                                        Intent.FLAG_ACTIVITY_CLEAR_TOP;
                                                putExtra(
                                                    "MASA_ID_EXTRA_KEY",
                                                    it
                                                );
                                            })

                                    }
                                }
                                "webview" -> {
                                    // The WebView screen opens only when the path is non-null and
                                    // Regex("/").find matches "/" in it. The whole URI is passed
                                    // as the intent data.
                                    uri.path?.also { path ->
                                        if (Regex("/").find(path) != null) {
                                            val context = fragment.context as Context
                                            context.startActivity(
                                                Intent(
                                                    context,
                                                    WebViewActivity::class.java
                                                ).apply {
                                                    flags =
                                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP;
                                                    // WebViewActivity gets the whole parsed URI, with
                                                    // host, path and query, as intent data, and no extra
                                                    // is set.
                                                    this.data = uri
                                                })
                                        }
                                    }
                                }

                                "list" -> {
                                    // The list host opens MainActivity without checking any
                                    // parameter; any path or query stays inside the URI set as
                                    // intent data.
                                    val context = fragment.context as Context
                                    context.startActivity(Intent(
                                        context,
                                        MainActivity::class.java
                                    ).apply {
                                        flags =
                                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP;
                                        this.data = uri;
                                    })
                                }

                                "ticket" -> {
                                    // The ticketId value is forwarded under the
                                    // EXTRAS_PROFILE_TICKET_ID extra key.
                                    uri.getQueryParameter("ticketId")?.also {
                                        val context = fragment.context as Context
                                        context.startActivity(
                                            Intent(
                                                context,
                                                TicketDetailActivity::class.java
                                            ).apply {
                                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                                        Intent.FLAG_ACTIVITY_CLEAR_TOP;
                                                putExtra(
                                                    "EXTRAS_PROFILE_TICKET_ID",
                                                    it
                                                );
                                            })

                                    }
                                }
                                "chat-messages" -> {
                                    // The chatId value is sent under the MASA_ID_EXTRA_KEY extra
                                    // key, the same key the masa branches use.
                                    uri.getQueryParameter("chatId")?.also {
                                        val context = fragment.context as Context
                                        context.startActivity(
                                            Intent(
                                                context,
                                                SellaTraActivity::class.java
                                            ).apply {
                                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                                        Intent.FLAG_ACTIVITY_CLEAR_TOP;
                                                putExtra(
                                                    "MASA_ID_EXTRA_KEY",
                                                    it
                                                );
                                            })

                                    }
                                }
                                "chat-requests" -> {
                                    // This branch reads the same chatId parameter as chat-messages
                                    // but opens MessageShareActivity, again under
                                    // MASA_ID_EXTRA_KEY.
                                    uri.getQueryParameter("chatId")?.also {
                                        val context = fragment.context as Context
                                        context.startActivity(
                                            Intent(
                                                context,
                                                MessageShareActivity::class.java
                                            ).apply {
                                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                                        Intent.FLAG_ACTIVITY_CLEAR_TOP;
                                                putExtra(
                                                    "MASA_ID_EXTRA_KEY",
                                                    it
                                                );
                                            })

                                    }
                                }
                                "masa-rates" -> {

                                    // The masaId value goes to RatingsActivity under the same
                                    // extra key that masa-detail uses.
                                    uri.getQueryParameter("masaId")?.also {
                                        val context = fragment.context as Context
                                        context.startActivity(
                                            Intent(
                                                context,
                                                RatingsActivity::class.java
                                            ).apply {
                                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                                        Intent.FLAG_ACTIVITY_CLEAR_TOP;
                                                putExtra(
                                                    "MASA_ID_EXTRA_KEY",
                                                    it
                                                );
                                            })

                                    }
                                }
                                "profile-view" -> {

                                    // Unlike the other branches, the user id is put under the
                                    // plain extra key userId.
                                    uri.getQueryParameter("userId")?.also {
                                        val context = fragment.context as Context
                                        context.startActivity(
                                            Intent(
                                                context,
                                                ProfileDisplayActivity::class.java
                                            ).apply {
                                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                                        Intent.FLAG_ACTIVITY_CLEAR_TOP;
                                                putExtra(
                                                    "userId",
                                                    it
                                                );
                                            })
                                    }
                                }

                                "pending-approval" -> {
                                    uri.getQueryParameter("masaId")?.also { masaId ->
                                        val context = fragment.context as Context
                                        context.startActivity(
                                            Intent(
                                                context,
                                                PendingApprovalActivity::class.java
                                            ).apply {
                                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                                        Intent.FLAG_ACTIVITY_CLEAR_TOP;
                                                putExtra(
                                                    "MASA_ID_EXTRA_KEY",
                                                    masaId
                                                );
                                            })
                                    }
                                }

                                "chat" -> {
                                    // Only an exact path match opens the inbox: host chat with
                                    // path /inbox does, while /inbox/ or /inbox/5 do not, and no
                                    // other path under the chat host is handled.
                                    if (uri.path == "/inbox") {
                                        val context = fragment.context as Context
                                        context.startActivity(Intent(
                                            context,
                                            MainActivity::class.java
                                        ).apply {
                                            flags =
                                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP;
                                            this.data = uri;
                                        })

                                    }

                                }

                            }

                            // This runs after the when for every link that was read, whether or
                            // not a screen was opened.
                            println(link)


                        }
                    }
                }

            }
        }

        // The listener is added only after the SDK is initialized above, and from then on
        // notification clicks are routed through it.
        OneSignal.Notifications.addClickListener(notificationOpenedHandler)

    }
}
