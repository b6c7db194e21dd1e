/*
 * get() returns the component's TokenStore, fetched on every call and passed to j_2.u before
 * returning.
 */
package app.di2

import app.wellemex.dispatch.TokenStore
import bn.a_2
import kotlin.jvm.internal.j_2

class TokenProvider(profile: RemoteMessage) : a_2 {

    val component = profile

    override fun get(): TokenStore {
        val store = component.tokenStore()
        j_2.u(store)
        return store
    }
}
