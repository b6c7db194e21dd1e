/*
 * Adapts a Kotlin Boolean function to the splash screen's keep-on-screen condition, answering each
 * query by calling that function.
 */
package app.brividex.sort

import androidx.core.splashscreen.SplashScreen
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a Kotlin function as a [SplashScreen.KeepOnScreenCondition]
 */
class ObserverDelegate(private val function: () -> Boolean) : SplashScreen.KeepOnScreenCondition,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function // delegate
    }

    override fun shouldKeepOnScreen(): Boolean = function()

    /**
     * Two adapters are equal when they wrap the same function, and hashCode agrees by hashing that
     * function.
     */
    override fun equals(other: Any?): Boolean =
        other is SplashScreen.KeepOnScreenCondition && (other is FunctionAdapter) &&
                function == other.getFunctionDelegate()

    override fun hashCode(): Int = function.hashCode()
}
