/*
 * get() returns the component's stringValue holder, fetched on each call and passed to j_2.u
 * first.
 */
package app.di2

import bn.a_2
import holder.ValueHolder
import kotlin.jvm.internal.j_2

class StringProvider(profile: RemoteMessage) : a_2 {

    val component = profile

    override fun get(): ValueHolder<String> {
        val value = component.stringValue()
        j_2.u(value)
        return value
    }
}
