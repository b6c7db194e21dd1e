package app.brividex.sort

import app.ui.clicks.ConditionHolder
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a Kotlin function as a [ConditionHolder.Condition]
 */
class ObserverDelegate(private val function: () -> Boolean) : ConditionHolder.Condition,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function // delegate
    }

    override fun isMet(): Boolean = function()

    /**
     * Equality follows the wrapped function, so two wrappers around the same function count as one
     * condition. hashCode matches this.
     */
    override fun equals(other: Any?): Boolean =
        other is ConditionHolder.Condition && (other is FunctionAdapter) &&
                function == other.getFunctionDelegate()

    override fun hashCode(): Int = function.hashCode()
}
