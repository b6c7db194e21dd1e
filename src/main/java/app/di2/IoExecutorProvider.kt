/*
 * get() returns the component's ioExecutor(), not its executor(), fetched on each call and passed
 * to j_2.u first.
 */
package app.di2

import bn.a_2
import java.util.concurrent.Executor
import kotlin.jvm.internal.j_2

class IoExecutorProvider(profile: RemoteMessage) : a_2 {

    val component = profile

    override fun get(): Executor {
        val executor = component.ioExecutor()
        j_2.u(executor)
        return executor
    }
}
