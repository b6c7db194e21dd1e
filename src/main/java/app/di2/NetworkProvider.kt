/*
 * get() returns the component's NetworkClient, fetched on every call and passed to j_2.u before
 * returning.
 */
package app.di2

import bn.a_2
import kotlin.jvm.internal.j_2
import network.NetworkClient

class NetworkProvider(profile: RemoteMessage) : a_2 {

    val component = profile

    override fun get(): NetworkClient {
        val client = component.networkClient()
        j_2.u(client)
        return client
    }
}
