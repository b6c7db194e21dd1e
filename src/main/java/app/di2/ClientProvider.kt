/*
 * get() returns the component's RemoveFavoriteFlow, fetched on each call and passed to j_2.u
 * before it is returned.
 */
package app.di2

import app.wellemex.dispatch.RemoveFavoriteFlow
import bn.a_2
import kotlin.jvm.internal.j_2

class ClientProvider(profile: RemoteMessage) : a_2 {

    val component = profile

    override fun get(): RemoveFavoriteFlow {
        val flow = component.removeFavoriteFlow()
        j_2.u(flow)
        return flow
    }
}
