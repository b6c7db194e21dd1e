/*
 * get() returns the component's MessageCache, fetched again on every call and passed to j_2.u
 * before it is returned.
 */
package app.di2

import app.wellemex.dispatch.MessageCache
import bn.a_2
import kotlin.jvm.internal.j_2

class SettingsProvider(profile: RemoteMessage) : a_2 {

    val component = profile

    override fun get(): MessageCache {
        val cache = component.messageCache()
        j_2.u(cache)
        return cache
    }
}
