/*
 * get() returns the component's MasaDetailRepository, fetched again on every call and passed to
 * j_2.u before it is returned.
 */
package app.di2

import app.wellemex.dispatch.MasaDetailRepository
import bn.a_2
import kotlin.jvm.internal.j_2

class AuthProvider(profile: RemoteMessage) : a_2 {

    val component = profile

    override fun get(): MasaDetailRepository {
        val repository = component.masaDetailRepository()
        j_2.u(repository)
        return repository
    }
}
