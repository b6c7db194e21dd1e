/*
 * Provides the Hilt plumbing for a fragment. It lazily builds one FragmentComponentManager per
 * fragment, wraps the fragment's context and layout inflater so they can reach that component, and
 * routes view model creation through Hilt's fragment factory. The attach callbacks must run first.
 * They create the context wrapper and then perform injection a single time, guarded by the shared
 * injected flag. After that, getContext returns the wrapper rather than the raw host context.
 */
package app.messageshare

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager
import kotlin.jvm.Volatile

abstract class HiltBaseFragment<T : ViewBinding> : BaseFragment<T>(), GeneratedComponentManager<Any> {

    /**
     * Built once by initContextWrapper and then reused by getContext and the attach checks.
     */
    var contextWrapper: ContextWrapper? = null
    /**
     * While false, getContext returns null whenever the underlying context is gone, instead of
     * handing back the stale wrapper.
     */
    var disableGetContextFix = false
    /**
     * Volatile so the unlocked first read in generatedComponent sees a fully built manager
     * published by another thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentManagerLock = Any()
    /**
     * Shared by both onAttach overloads so the injector runs once, even if both are called or the
     * fragment attaches again.
     */
    var injected = false

    /**
     * Uses double-checked locking: the unlocked check skips synchronization once the manager
     * exists, and the locked check stops two threads from each creating one.
     */
    final override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Once detached, super.getContext() is null; with the fix enabled this returns null, and with
     * it disabled it returns the earlier wrapper.
     */
    final override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initContextWrapper()
        return contextWrapper
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Only the first call builds anything, so the wrapper stays tied to the first context it saw;
     * the Activity overload of onAttach checks for this.
     */
    fun initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)                        // BaseFragment'a ilet
        initContextWrapper()
        // Hilt injection runs only on the first attach
        if (!injected) {
            injected = true
            val injector = generatedComponent() as GeneratedInjector
            this as MessageShareFragment
            injector.injectFragment()
        }
    }

    /**
     * Cloning the inflater with a component-aware wrapper gives views inflated by this fragment a
     * context that can reach the fragment's component.
     */
    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Throws IllegalStateException when an existing wrapper belongs to a different activity,
        // which happens if this instance is reattached to another host.
        check(wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        initContextWrapper()
        if (!injected) {
            injected = true
            val injector = generatedComponent() as GeneratedInjector
            this as MessageShareFragment
            injector.injectFragment()
        }
    }
}
