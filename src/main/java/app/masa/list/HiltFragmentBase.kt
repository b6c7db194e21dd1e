/*
 * Adds Hilt injection to a list fragment. A lazily built FragmentComponentManager supplies the
 * component, and getContext and onGetLayoutInflater hand out component-aware context wrappers
 * instead of the raw host context. The isInjected flag keeps the two onAttach overrides from
 * injecting twice, since either can run during attach. The view-model factory is wrapped by Hilt's
 * default fragment factories.
 */
package app.masa.list

import android.content.ContextWrapper
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseFragment
import com.dralerex.wellemex.ui.masa.list.MasaListFragment
import com.dralerex.wellemex.ui.masa.list.MasaListFragment_GeneratedInjector
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

/**
 * This base works only under MasaListFragment: both onAttach overrides cast this to it, and any
 * other subclass would fail with ClassCastException.
 */
abstract class HiltFragmentBase<T : ViewBinding> : BaseFragment<T>(), GeneratedComponentManager<Any> {
    var contextWrapper: ContextWrapper? = null
    var isHiltContext = false
    /**
     * Volatile so the unlocked first check in generatedComponent sees a manager fully published by
     * another thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentLock = Any()
    var isInjected = false

    final override fun generatedComponent(): Any {
        // Double-checked creation of the component manager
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
        // Returns null once the host context is gone, unless the flag recorded when the wrapper
        // was built keeps the cached wrapper available.
        if (super.getContext() == null && !isHiltContext) {
            return null
        }
        ensureContextWrapper()
        return contextWrapper
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    fun ensureContextWrapper() {
        if (contextWrapper == null) {
            // Built at most once and then cached; the flag is read from FragmentGetContextFix for
            // the same host context.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        // Inject dependencies only once
        if (!isInjected) {
            // The flag is set before injecting, so a nested attach call made during injection does
            // not inject again.
            isInjected = true
            (generatedComponent() as MasaListFragment_GeneratedInjector).injectMasaListFragment(this as MasaListFragment)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Clones the inflater with a component-aware wrapper so views inflated by this fragment
        // can obtain Hilt dependencies.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Rejects a second attach to a different activity. The first attach passes because the
        // wrapper is still null.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContextWrapper()
        if (!isInjected) {
            isInjected = true
            (generatedComponent() as MasaListFragment_GeneratedInjector).injectMasaListFragment(this as MasaListFragment)
        }
    }
}
