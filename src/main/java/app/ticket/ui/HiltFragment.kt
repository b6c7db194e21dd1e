/*
 * Wraps the fragment's context in a Hilt context wrapper, builds the fragment component lazily and
 * injects the fragment when it first attaches. Both onAttach overloads share the hasInjected flag,
 * so injection runs once, whichever callback comes first. The component manager is created with a
 * double-checked read of a volatile field under componentLock. getContext and onGetLayoutInflater
 * hand out wrapped contexts, so anything using them resolves through the component.
 */
package app.ticket.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import com.dralerex.wellemex.ui.ticket.TicketResultFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/**
 * Base of [TicketResultFragment] that sets up its Hilt component and injects it once attached.
 */
abstract class HiltFragment<T : ViewBinding> : BaseFragment<T>(), GeneratedComponentManager<Any> {

    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager published by
     * another thread.
     */
    @JvmField
    @Volatile
    var componentManager: FragmentComponentManager? = null
    @JvmField
    val componentLock = Any()
    @JvmField
    var contextWrapper: FragmentContextWrapper? = null
    /**
     * Set before inject, so a second onAttach call skips injection.
     */
    @JvmField
    var hasInjected = false
    /**
     * Read from the real context only when the wrapper is first built.
     */
    @JvmField
    var fallbackDisabled = false

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    final override fun getContext(): Context? {
        // Returns null only while the fragment has no base context and the fallback is not
        // disabled.
        if (super.getContext() == null && !fallbackDisabled) {
            return null
        }
        ensureContextWrapper()
        return contextWrapper
    }

    fun ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this) as FragmentContextWrapper
            // The flag is taken once, together with the wrapper.
            fallbackDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        if (!hasInjected) {
            hasInjected = true
            val component: TicketResultComponent = generatedComponent() as TicketResultComponent
            val fragment: TicketResultFragment = this as TicketResultFragment
            component.inject(fragment)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inner = super.onGetLayoutInflater(savedInstanceState)
        // The cloned inflater carries a wrapper around the inner inflater, so inflated views get
        // the component-aware context.
        return inner.cloneInContext(FragmentComponentManager.createContextWrapper(inner, this))
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // A wrapper made for activity A followed by onAttach(B) throws IllegalStateException,
        // because the fragment would keep A's component.
        check(wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        ensureContextWrapper()
        if (!hasInjected) {
            hasInjected = true
            val component: TicketResultComponent = generatedComponent() as TicketResultComponent
            val fragment: TicketResultFragment = this as TicketResultFragment
            component.inject(fragment)
        }
    }

    final override fun generatedComponent(): Any {
        if (componentManager == null) {
            // A second check inside the lock stops two threads from each creating a manager.
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
}
