/*
 * Gives view-binding fragments Hilt injection by hand. A lazily built component manager supplies
 * the component, onAttach wraps the context and injects once, and the context, layout inflater and
 * view-model factory all go through Hilt's wrappers. The injected flag and the wrapper fields are
 * shared by both onAttach overloads, so whichever runs first does the work.
 */
package participated.data

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

abstract class BaseHiltFragment<T : ViewBinding> : BaseFragment<T>(), GeneratedComponentManager<Any> {
    /**
     * Volatile so the double-checked lock in generatedComponent sees a manager built on another
     * thread.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    private var injected = false
    private var contextWrapper: ContextWrapper? = null
    private var contextAttached = false
    final override fun generatedComponent(): Any {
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
        // Before attach, and while the context fix is active, a null base context means no wrapper
        // is handed out.
        if (super.getContext() == null && !contextAttached) {
            return null
        }
        ensureContextWrapper()
        return contextWrapper
    }

    fun ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            // The flag is read only once, when the wrapper is first made; when it is true,
            // getContext keeps returning the wrapper even after the base context goes null.
            contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        // Both attach callbacks can run for one attach, and this flag makes injection happen at
        // most once per instance.
        if (!injected) {
            injected = true
            (generatedComponent() as ParticipatedEventsFragmentInjector).inject()
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val baseInflater = super.onGetLayoutInflater(savedInstanceState)
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this))
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // A wrapper kept from an earlier attach must belong to this same activity, or the state
        // check throws.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContextWrapper()
        if (!injected) {
            injected = true
            (generatedComponent() as ParticipatedEventsFragmentInjector).inject()
        }
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(
            this, super.defaultViewModelProviderFactory
        )
}
