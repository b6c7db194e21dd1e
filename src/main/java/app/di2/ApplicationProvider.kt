/*
 * get() fetches the Application from the stored component on each call and passes it to j_2.u
 * before returning it.
 */
package app.di2

import android.app.Application
import bn.a_2
import kotlin.jvm.internal.j_2

class ApplicationProvider(profile: RemoteMessage) : a_2 {

    val component = profile

    override fun get(): Application {
        val application = component.application()
        j_2.u(application)
        return application
    }
}
