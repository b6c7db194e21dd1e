package app.wellemex.common

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsTracker(
    context: Context
) {

    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Params may be null; a null name is sent as an empty one, which the measurement client drops.
     */
    fun logEvent(params: Bundle?, name: String?) {
        // Queue the event on the measurement client
        analytics.logEvent(name.orEmpty(), params)
    }


}
