/*
 * Sets up RegisterSmsFragment for Hilt injection. A FragmentComponentManager, created on first
 * use, provides the component. The fragment's context and inflater are wrapped in Hilt's fragment
 * context wrapper. Injection through RegisterSmsInjector happens once, on whichever onAttach
 * overload runs first, and always after initializeFragmentContext so the wrapper exists. The view
 * model factory is Hilt's fragment factory layered over the default one.
 */
package app.auth.register

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseFragment
import com.dralerex.wellemex.ui.authentication.register.RegisterSmsFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import dagger.hilt.internal.GeneratedComponentManager

abstract class Hilt_RegisterSmsFragment<T : ViewBinding> : BaseFragment<T>(), GeneratedComponentManager<Any> {
    /**
     * Created once in initializeFragmentContext and returned by getContext instead of the raw base
     * context.
     */
    private var contextWrapper: FragmentContextWrapper? = null

    /**
     * Taken from FragmentGetContextFix alongside the wrapper. When it is true, getContext still
     * returns the wrapper after the base context has gone null.
     */
    private var contextInjected = false

    /**
     * Volatile so that a thread skipping the lock still reads a fully published manager.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null

    private val componentLock = Any()

    /**
     * Guards injection so that repeated attaches of one instance inject only once.
     */
    private var injected = false

    // Lazily creates the component manager with double-checked locking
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
        // Without a base context, null is returned unless contextInjected allows the existing
        // wrapper to be handed out.
        if (super.getContext() == null && !contextInjected) {
            return null
        }
        initializeFragmentContext()
        return contextWrapper
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    fun initializeFragmentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this) as FragmentContextWrapper
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeFragmentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as RegisterSmsInjector).injectRegisterSms(this as RegisterSmsFragment)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflate = super.onGetLayoutInflater(savedInstanceState)
        // Inflation goes through a clone tied to this fragment's wrapper, so inflated views can
        // draw on its component.
        return inflate.cloneInContext(FragmentComponentManager.createContextWrapper(inflate, this))
    }

    @Deprecated("Deprecated in Java")
    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Reattaching to a different activity than the wrapper already refers to makes check throw
        // IllegalStateException.
        check(wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        initializeFragmentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as RegisterSmsInjector).injectRegisterSms(this as RegisterSmsFragment)
        }
    }
}
