/*
 * get() returns the component's Repository, fetched again on every call and passed to j_2.u before
 * it is returned.
 */
package app.di2

import app.wellemex.dispatch.Repository
import bn.a_2
import kotlin.jvm.internal.j_2

class RepositoryProvider(profile: RemoteMessage) : a_2 {

    val component = profile

    override fun get(): Repository {
        val repository = component.repository()
        j_2.u(repository)
        return repository
    }
}
