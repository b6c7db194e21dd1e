/*
 * Gives the map address detail fragment Hilt injection by hand. The component manager is created
 * lazily under a lock, and the fragment context and layout inflater are wrapped for Hilt. The
 * fragment is injected into its component exactly once on attach. Each onAttach path first builds
 * the context wrapper, then calls inject, and getContext returns that wrapper.
 */
package address.lookup

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseFragment
import com.dralerex.wellemex.ui.brividex.createmasaone.address.MapAddressDetailFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

abstract class HiltMapAddressDetailBase<T : ViewBinding> :
    BaseFragment<T>(),
    GeneratedComponentManager<Any>
{
    /**
     * Volatile so that the lock-free null check in generatedComponent sees a manager published by
     * another thread. It is set only once.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentLock = Any()
    var contextWrapper: ContextWrapper? = null
    /**
     * From Hilt's getContext-fix flag. When true, getContext keeps returning the wrapper even
     * after super.getContext() turns null.
     */
    var hasActivityContext = false
    /**
     * Guards inject, because both onAttach overloads call it.
     */
    var injected = false

    final override fun getContext(): Context? {
        if (super.getContext() == null && !hasActivityContext) {
            return null
        }
        initContextWrapper()
        return contextWrapper
    }

    /**
     * Hilt's factory wraps the default one, so Hilt-provided view models resolve for this
     * fragment.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    final override fun generatedComponent(): Any {
        // Double-checked lazy creation of the component manager
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }

        // Calls after the first reuse the same manager and return its component.
        return componentManager!!.generatedComponent()
    }

    /**
     * Runs only while no wrapper exists, so the first attached context is the one kept. Callers
     * invoke it after super.onAttach, when super.getContext() is non-null.
     */
    fun initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(
                super.getContext(),
                this
            )
            hasActivityContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        inject()
    }

    fun inject() {
        // The flag is set before the casts, so a ClassCastException on either the component or the
        // fragment still marks the fragment as injected.
        if (!injected) {
            injected = true
            (generatedComponent() as MapAddressDetailInjector).inject(this as MapAddressDetailFragment)
        }
    }

    /**
     * The cloned inflater carries a Hilt context wrapper, so views inflated here see the
     * fragment's wrapped context.
     */
    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(layoutInflater, this)
        )
    }

    @Deprecated("")
    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // If a wrapper already exists, its activity must be the one now attaching. Otherwise check
        // throws IllegalStateException.
        check(
            wrapper == null
                || FragmentComponentManager.findActivity(wrapper) == activity
        ) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be " +
                "retained."
        }
        initContextWrapper()
        inject()
    }
}
