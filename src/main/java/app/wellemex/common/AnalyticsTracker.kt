package app.wellemex.common

import android.content.Context
import android.os.Bundle
import com.google.android.gms.internal.measurement.q1_2
import com.google.android.gms.internal.measurement.y1_2
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsTracker(
    context: Context
) {

    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Name and params may be null and are forwarded unchanged to the measurement client.
     */
    fun logEvent(params: Bundle?, name: String?) {
        // Queue the event on the measurement client
        val client: y1_2 = analytics.a
        client.b(q1_2(client, null, name, params, false))
    }


}
