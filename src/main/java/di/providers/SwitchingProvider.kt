/*
 * Lazy provider that picks its result by switchId. Id 0 wraps the Application from the origin
 * provider, id 1 returns the origin's service, and any other id returns the origin's dialog
 * config.
 */
package di.providers

import javax.inject.Provider
import android.app.Application
import app.dialog.provider.DialogDependencies
import app.dialog.provider.ServiceHolder

class SwitchingProvider(
    private val origin: Any,
    private val switchId: Int
) : Provider<Any> {

    override fun get(): Any {
        // The cast for each branch decides what origin must be. A mismatch throws
        // ClassCastException, and a null service or config throws NullPointerException.
        return when (switchId) {
            0 -> {
                val application = (origin as Provider<*>).get() as Application
                ApplicationHolder(application)
            }
            1 -> {
                val serviceApi = (origin as ServiceHolder).service
                serviceApi!!
            }
            else -> {
                val config = (origin as DialogDependencies).config
                config!!
            }
        }
    }
}
