/*
 * Adapts a lambda to a LiveData Observer whose equality and hash come from that lambda, so two
 * wrappers of the same function instance compare equal.
 */
package app.wellemex.common

import androidx.lifecycle.Observer

class ObserverWrapper<T>(private val function: (T) -> Unit) : Observer<T> {


    val functionDelegate: (T) -> Unit
        get() = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is ObserverWrapper<*> && function == other.functionDelegate

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(t: T) {
        function(t)
    }
}
