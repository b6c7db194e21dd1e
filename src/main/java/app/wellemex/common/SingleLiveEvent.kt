/*
 * Delivers each set value at most once. setValue raises a shared pending flag and the wrapped
 * observer clears it before forwarding, so an observer attaching later does not receive a value
 * that was already consumed.
 */
package app.wellemex.common

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // The flag is shared, so only the first observer to see a value forwards it.
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.")
        }
        // Deliver only values set since the last delivery
        super.observe(owner, ObserverWrapper {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    /**
     * Lets any coroutine set a value, since setValue itself must run on the main thread.
     */
    suspend fun update(value: T) = withContext(Dispatchers.Main) {
        setValue(value)
    }

}
