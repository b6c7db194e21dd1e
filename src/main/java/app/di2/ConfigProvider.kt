/*
 * get() returns the component's AnalyticsConnector, fetched on every call and passed to j_2.u
 * before it is returned.
 */
package app.di2

import analytics.AnalyticsConnector
import bn.a_2
import kotlin.jvm.internal.j_2

class ConfigProvider(profile: RemoteMessage) : a_2 {

    val component = profile

    override fun get(): AnalyticsConnector {
        val connector = component.analyticsConnector()
        j_2.u(connector)
        return connector
    }
}
