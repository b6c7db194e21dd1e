/*
 * Base for view-binding fragments that wires Hilt injection itself and hands view setup to
 * subclasses. BaseFragment's initView is routed to the abstract binding extension. On attach the
 * context wrapper is created first, then generatedComponent's result, cast to
 * ProfileDisplayFragmentInjector, injects the fragment. getContext and inflation return
 * Hilt-wrapped objects.
 */
package app.profile.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.ui2.BaseFragment
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayFragment
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

abstract class HiltViewBindingFragment<T : ViewBinding> : BaseFragment<T>(),
    GeneratedComponentManager<Any> {
    @Volatile var componentManager: FragmentComponentManager? = null
    val componentLock = Any()
    var contextWrapper: FragmentContextWrapper? = null
    var hasParentContext = false
    var injected = false

    /** Sets up the freshly created views; runs from initView with the binding as receiver. */
    abstract fun T.onViewCreated(savedInstanceState: Bundle?)

    /**
     * Final, so subclasses set up views only through the extension, with the binding as receiver.
     */
    final override fun initView(binding: T, savedInstanceState: Bundle?) = binding.onViewCreated(savedInstanceState)

    /**
     * View models obtained through the default factory go through Hilt's factory, which is built
     * around the inherited one.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    final override fun getContext(): Context? {
        if (super.getContext() == null && !hasParentContext) {
            // Without a base context this returns null, unless hasParentContext was set, in which
            // case the cached wrapper keeps being returned.
            return null
        }
        initContextWrapper()
        return contextWrapper
    }

    fun initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper =
                FragmentComponentManager.createContextWrapper(super.getContext(), this) as FragmentContextWrapper
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        // The flag limits injection to one run, because in AndroidX super.onAttach(context) also
        // calls onAttach(Activity) when a host activity exists.
        if (!injected) {
            injected = true
            (generatedComponent() as ProfileDisplayFragmentInjector).injectFragment(this as ProfileDisplayFragment)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated with this inflater get a Hilt context wrapper, so they can reach the
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = contextWrapper
        // Fails with IllegalStateException if the existing wrapper belongs to a different activity
        // from the one now attaching.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initContextWrapper()
        if (!injected) {
            injected = true
            (generatedComponent() as ProfileDisplayFragmentInjector).injectFragment(this as ProfileDisplayFragment)
        }
    }

    final override fun generatedComponent(): Any {
        // Created lazily, once, under componentLock; the volatile field lets later calls skip the
        // lock.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
}
