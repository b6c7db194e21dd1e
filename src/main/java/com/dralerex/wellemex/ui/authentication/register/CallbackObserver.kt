/*
 * Adapts a plain Kotlin function into a LiveData Observer that forwards each value to it; equality
 * and hash follow the wrapped function, so two wrappers around the same function compare equal.
 */
package com.dralerex.wellemex.ui.authentication.register

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class CallbackObserver<T>(@JvmField val callback: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        callback(value)
    }

    override fun equals(other: Any?): Boolean = other is Observer<*> &&
            other is FunctionAdapter &&
            callback == other.functionDelegate

    override fun hashCode(): Int {
        return callback.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = callback
}
