/*
 * Gives a view-binding fragment its Hilt component, a wrapped Context and a Hilt view-model
 * factory, and triggers member injection when the fragment attaches. The component manager is
 * built lazily under a lock. The context wrapper is built once from the host context, and both
 * getContext and the layout inflater hand that wrapper out. The injected flag limits injection to
 * one run per instance. That run calls onHomeFragmentReady on the component with this fragment
 * cast to HomeFragment, so only a HomeFragment can attach.
 */
package app.home

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseFragment
import com.dralerex.wellemex.ui.home.HomeFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

abstract class BaseHiltFragment<T : ViewBinding> : BaseFragment<T>(), GeneratedComponentManager<Any> {
    /**
     * Volatile plus the second null check inside componentLock let concurrent callers share a
     * single FragmentComponentManager without locking once it exists.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentLock = Any()
    var injected = false
    var isInjectedContext = false
    var contextWrapper: ContextWrapper? = null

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
        // With no host context, the wrapper is still returned when isInjectedContext was set, so
        // it can outlive detach.
        return if (super.getContext() == null && !isInjectedContext) {
            null
        } else {
            ensureContextWrapper()
            contextWrapper
        }
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    fun ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            isInjectedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    final override fun onAttach(context: Context) {
        // super.onAttach runs first so that super.getContext() is non-null when
        // ensureContextWrapper builds the wrapper from it.
        super.onAttach(context)
        ensureContextWrapper()
        if (!injected) {
            injected = true
            (generatedComponent() as HomeFragmentListener).onHomeFragmentReady(this as HomeFragment)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater see the Hilt wrapper context instead of the plain
        // host context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }

    @Deprecated("Deprecated in Java")
    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The wrapper is read before ensureContextWrapper runs, so the check sees one made by an
        // earlier attach. A different activity makes checkState throw.
        val contextWrapper = contextWrapper
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContextWrapper()
        if (!injected) {
            injected = true
            (generatedComponent() as HomeFragmentListener).onHomeFragmentReady(this as HomeFragment)
        }
    }
}
