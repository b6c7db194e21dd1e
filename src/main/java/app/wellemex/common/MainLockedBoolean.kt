/*
 * Holds one boolean that is read and written only on the main dispatcher and under a mutex, so
 * callers from any coroutine suspend until the main thread serves them.
 */
package app.wellemex.common

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class MainLockedBoolean(value: Boolean) {

    private val mutex = Mutex()

    private var value = value
        get() = field


    suspend fun get(): Boolean = withContext(Dispatchers.Main) {
        mutex.withLock {
            return@withLock value
        }
    }

    suspend fun set(value: Boolean): Unit = withContext(Dispatchers.Main) {
        mutex.withLock {
            this@MainLockedBoolean.value = value
        }
    }

}
