/*
 * get() returns the component's MessageRepository, fetched again on every call and passed to j_2.u
 * before it is handed back.
 */
package app.di2

import app.wellemex.dispatch.MessageRepository
import bn.a_2
import kotlin.jvm.internal.j_2

class CacheProvider(profile: RemoteMessage) : a_2 {

    val component = profile

    override fun get(): MessageRepository {
        val repository = component.messageRepository()
        j_2.u(repository)
        return repository
    }
}
