/*
 * get() returns the component's Dispatcher, fetched again on each call and passed to j_2.u before
 * it is returned.
 */
package app.di2

import app.wellemex.dispatch.Dispatcher
import bn.a_2
import kotlin.jvm.internal.j_2

class ServiceProvider(profile: RemoteMessage) : a_2 {

    val component = profile

    override fun get(): Dispatcher {
        val dispatcher = component.dispatcher()
        j_2.u(dispatcher)
        return dispatcher
    }
}
