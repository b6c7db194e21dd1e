/*
 * get() returns the component's Preferences, fetched again on each call and passed to j_2.u before
 * returning.
 */
package app.di2

import bn.a_2
import kotlin.jvm.internal.j_2
import preferences.Preferences

class PreferencesProvider(profile: RemoteMessage) : a_2 {

    val component = profile

    override fun get(): Preferences {
        val preferences = component.preferences()
        j_2.u(preferences)
        return preferences
    }
}
