/*
 * get() returns the component's executor(), fetched on every call and passed to j_2.u before
 * returning.
 */
package app.di2

import bn.a_2
import java.util.concurrent.Executor
import kotlin.jvm.internal.j_2

class ExecutorProvider(profile: RemoteMessage) : a_2 {

    val component = profile

    override fun get(): Executor {
        val executor = component.executor()
        j_2.u(executor)
        return executor
    }
}
