/*
 * Gives search fragments a Hilt component and a wrapped context. The component manager is built on
 * first use under a lock. onAttach wraps the host context and injects the fragment once.
 * getContext and the layout inflater then hand out wrapped contexts.
 */
package app.search

import android.content.ContextWrapper
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.ui2.BaseFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager

abstract class BaseSearchFragment<T : ViewBinding> : BaseFragment<T>(), GeneratedComponentManager<Any> {
    /**
     * Volatile so the unlocked first read in generatedComponent sees a manager that another thread
     * has published.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null

    private val componentLock = Any()
    private var contextWrapper: ContextWrapper? = null
    private var contextAttached = false
    private var attached = false

    override fun generatedComponent(): Any {
        // Double-checked locking: the second null check inside the lock stops two threads from
        // each building a manager.
        val manager = componentManager ?: synchronized(componentLock) {
            componentManager ?: FragmentComponentManager(this).also { componentManager = it }
        }
        return manager.generatedComponent()
    }

    override fun getContext(): Context? =
        if (super.getContext() == null && !contextAttached) {
            null
        } else {
            initContextWrapper()
            contextWrapper
        }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    private fun initContextWrapper() {
        // The wrapper is built once and reused by later calls. For that reason onAttach(Activity)
        // checks that a later attach uses the same activity.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        initContextWrapper()
        // Inject only once, whichever onAttach runs first
        if (!attached) {
            attached = true
            (generatedComponent() as SearchFragmentInjector).injectSearchFragment()
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Clones the inflater with a wrapped context, so views inflated by this fragment get the
        // component-backed context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        val wrapper = contextWrapper
        // Throws IllegalStateException when a wrapper from an earlier attach belongs to a
        // different activity.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments" +
                    " should not be retained."
        )
        initContextWrapper()
        // Both onAttach overloads may run for one attach, and this flag means only the first one
        // injects.
        if (!attached) {
            attached = true
            (generatedComponent() as SearchFragmentInjector).injectSearchFragment()
        }
    }
}
