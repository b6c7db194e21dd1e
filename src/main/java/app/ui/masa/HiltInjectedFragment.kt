/*
 * Gives the fragment Hilt injection by hand. A FragmentComponentManager is created lazily and
 * reused for every component lookup. The host context and the layout inflater are wrapped so that
 * lookups through them reach Hilt, and the default ViewModel factory goes through Hilt's fragment
 * factory. On the first attach through either onAttach overload, the wrapper is built, the
 * component is cast to BriviDexOneFragmentCallback and receives this fragment, so the concrete
 * fragment must be a BriviDexOneFragment.
 */
package app.ui.masa

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseFragment
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

abstract class HiltInjectedFragment<T : ViewBinding> : BaseFragment<T>(), GeneratedComponentManager<Any> {

    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private var contextWrapper: ContextWrapper? = null

    private val componentLock = Object()

    var injected: Boolean = false // Used for ensuring injections occur only once
    var contextInjected: Boolean = false

    /** Returns the Hilt component, creating its manager on first use. */
    final override fun generatedComponent(): Any {
        // This is double-checked locking. The unlocked check skips the lock once the manager
        // exists, and the second check under the lock stops two threads from each creating one.
        // @Volatile makes the new manager visible to other threads.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    final override fun getContext(): Context? {
        // Before attach the base context is null, and null is returned unless contextInjected is
        // already set. Otherwise the wrapper is built on demand and returned in place of the base
        // context.
        if (super.getContext() == null && !contextInjected) {
            return null
        }
        ensureContextWrapper()
        return contextWrapper
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(
            this,
            super.defaultViewModelProviderFactory,
        )

    fun ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            // The wrapper is built only once. contextInjected records whether Hilt's getContext
            // fix is disabled for this context, and getContext uses it to decide whether a missing
            // base context still yields the wrapper.
            contextInjected = FragmentGetContextFix
                .isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        if (!injected) {
            injected = true
            (generatedComponent() as BriviDexOneFragmentCallback).onFragmentUpdate(this as BriviDexOneFragment)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }


    @Suppress("DEPRECATION")
    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Make sure fragment or parent context hasn't changed
        val wrapper = contextWrapper
        // Fails with the message when a wrapper already exists for a different activity, so a
        // fragment re-attached to a new activity is rejected instead of keeping the old wrapper.
        dagger.hilt.internal.Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be" +
                    " retained.",
        )
        ensureContextWrapper()
        if (!injected) {
            injected = true
            (generatedComponent() as BriviDexOneFragmentCallback).onFragmentUpdate(this as BriviDexOneFragment)
        }
    }
}
