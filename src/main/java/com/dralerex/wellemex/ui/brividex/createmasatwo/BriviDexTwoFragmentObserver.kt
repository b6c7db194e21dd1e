/*
 * Wraps a lambda as an untyped LiveData Observer. It implements FunctionAdapter so that two
 * wrappers around the same lambda compare equal and share a hash code.
 */
package com.dralerex.wellemex.ui.brividex.createmasatwo

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class BriviDexTwoFragmentObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) = function(value)

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
