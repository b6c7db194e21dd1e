/*
 * get() returns the component's LocalDatabase, fetched on each call and passed to j_2.u before it
 * is handed back.
 */
package app.di2

import bn.a_2
import database.LocalDatabase
import kotlin.jvm.internal.j_2

class DatabaseProvider(profile: RemoteMessage) : a_2 {

    val component = profile

    override fun get(): LocalDatabase {
        val database = component.localDatabase()
        j_2.u(database)
        return database
    }
}
