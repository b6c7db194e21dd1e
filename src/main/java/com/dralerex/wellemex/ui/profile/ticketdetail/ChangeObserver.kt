/*
 * Wraps a function as a LiveData Observer that passes each changed value to it, with equality and
 * hash code taken from that function, so two wrappers around one function compare equal.
 */
package com.dralerex.wellemex.ui.profile.ticketdetail

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 함수를 감싸는 [Observer] 구현체이다.
 */
class ChangeObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        var result = false
        // Any observer that also exposes a function delegate can match, not only this class.
        if (other is Observer<*> && other is FunctionAdapter) {
            result = (function == other.functionDelegate)
        }
        return result
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: T) {
        function(value)
    }
}
