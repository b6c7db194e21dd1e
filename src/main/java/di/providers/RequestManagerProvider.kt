/*
 * Lazy provider whose result depends on switchId. Id 0 reads a RequestManager from the origin
 * provider and wraps it. Any other id returns the origin's dialog handler.
 */
package di.providers

import com.bumptech.glide.RequestManager
import javax.inject.Provider
import app.dialog.provider.DialogDependencies

/**
 * Switching Provider for lazy dependency resolution.
 */
class RequestManagerProvider(
    private val origin: Any,
    private val switchId: Int
) : Provider<Any> {
    override fun get(): Any {
        // Id 0 needs origin to be a Provider that yields a RequestManager, and each get builds a
        // new holder. Other ids need origin to be DialogDependencies, and a null handler throws
        // NullPointerException.
        return when (switchId) {
            0 -> {
                val requestManager = (origin as Provider<*>).get() as RequestManager
                RequestManagerHolder(requestManager)
            }
            else -> {
                val handler = (origin as DialogDependencies).handler
                handler!!
            }
        }
    }
}
