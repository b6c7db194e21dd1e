/*
 * Adapts JoinRequestObserver to the androidx Observer interface, with onChanged passing each value
 * on to it.
 */
package app.input

import kotlin.jvm.internal.FunctionAdapter

class ObserverDelegate(function: JoinRequestObserver) : androidx.lifecycle.Observer<Any?>, FunctionAdapter {
    private val function: (Any?) -> Unit = function

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Two adapters count as equal when they wrap the same function, and hashCode agrees with that.
     */
    override fun equals(other: Any?): Boolean {
        return (other is androidx.lifecycle.Observer<*> && other is FunctionAdapter) &&
                function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
