/*
 * get() asks the stored component for its ApiService on every call and passes it to j_2.u before
 * returning it.
 */
package app.di2

import app.wellemex.dispatch.ApiService
import bn.a_2
import kotlin.jvm.internal.j_2

class ApiProvider(profile: RemoteMessage) : a_2 {

    val component = profile

    override fun get(): ApiService {
        val service = component.apiService()
        j_2.u(service)
        return service
    }
}
