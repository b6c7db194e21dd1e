package com.dralerex.wellemex.ui.brividex.createmasathree

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards every value to [function]; two such observers are equal
 * when they wrap the same function.
 */
class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    // Equality
    override fun equals(other: Any?): Boolean {
        var b = false
        // Any Observer that is also a FunctionAdapter with the same delegate counts as equal, not
        // only FunctionObserver.
        if (other is Observer<*> && other is FunctionAdapter) {
            b = (function == other.getFunctionDelegate())
        }
        return b
    }

    // Hash
    override fun hashCode(): Int {
        // Hashed on the function, to stay consistent with equals.
        return function.hashCode()
    }

    // Invocation
    override fun onChanged(value: T) {
        function(value)
    }
}
