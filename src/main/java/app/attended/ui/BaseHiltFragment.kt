/*
 * Supplies the Hilt wiring for a binding-based fragment: a lazily built component manager, a
 * context wrapper handed out by getContext and the layout inflater, a Hilt view model factory, and
 * member injection on attach. Both onAttach overloads create the wrapper before injecting. The
 * injected flag limits injection to one call, which goes into AttendedFragment through
 * AttendedComponent.
 */
package app.attended.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import dagger.hilt.internal.GeneratedComponentManager

abstract class BaseHiltFragment<T : ViewBinding>: BaseFragment<T>(), GeneratedComponentManager<Any> {

    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    private var contextWrapper: FragmentContextWrapper? = null
    private var contextAttached = false
    private var injected = false

    /**
     * Double-checked locking on the volatile field means concurrent first calls build only one
     * FragmentComponentManager.
     */
    override fun generatedComponent(): Any? {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // Before attach this returns null; once ensureContextWrapper has run, it returns the
        // wrapper instead of the raw host context.
        if (super.getContext() == null && !contextAttached) {
            return null
        }
        ensureContextWrapper()
        return contextWrapper
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    private fun ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this) as FragmentContextWrapper
            // When the get-context fix flag reports disabled, contextAttached is true, and
            // getContext keeps returning the wrapper even after the base context goes away.
            contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Cloning the inflater onto a Hilt wrapper lets views inflated by this fragment resolve Hilt
     * bindings from it.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        if (!injected) {
            injected = true
            (generatedComponent() as AttendedComponent).inject(this as AttendedFragment)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Attaching again to a different activity throws IllegalStateException, since the wrapper
        // and component are bound to the first one.
        check(wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        ensureContextWrapper()
        if (!injected) {
            injected = true
            (generatedComponent() as AttendedComponent).inject(this as AttendedFragment)
        }
    }
}
