/*
 * Prepares RegisterFragment for Hilt injection. A lazily built FragmentComponentManager supplies
 * the component, and the fragment's context and layout inflater are wrapped with Hilt's fragment
 * context wrapper. The fragment is injected once, on its first attach. Both onAttach overloads
 * call initializeFragmentContext before injecting through RegisterFragment_GeneratedInjector, so
 * getContext can return the wrapper from then on. View models come from Hilt's fragment factory,
 * which wraps the default factory.
 */
package app.auth.register

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseFragment
import com.dralerex.wellemex.ui.authentication.register.RegisterFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import dagger.hilt.internal.GeneratedComponentManager

abstract class Hilt_RegisterFragment<T : ViewBinding> : BaseFragment<T>(), GeneratedComponentManager<Any> {
    /**
     * Built once by initializeFragmentContext from the base context, and handed out by getContext
     * in its place.
     */
    private var contextWrapper: FragmentContextWrapper? = null

    /**
     * Read from FragmentGetContextFix when the wrapper is built. If it is true, getContext keeps
     * returning the wrapper even after the base context becomes null.
     */
    private var contextInjected = false

    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager that another
     * thread has published.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null

    private val componentLock = Any()

    /**
     * Set before injecting, so a repeated onAttach call on the same instance skips injection.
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
        // Null is returned only while there is no base context and contextInjected is false.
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
            (generatedComponent() as RegisterFragment_GeneratedInjector).injectRegisterFragment(this as RegisterFragment)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflate = super.onGetLayoutInflater(savedInstanceState)
        // The cloned inflater carries a wrapper bound to this fragment, so views inflated here can
        // be injected from its component.
        return inflate.cloneInContext(FragmentComponentManager.createContextWrapper(inflate, this))
    }

    @Deprecated("Deprecated in Java")
    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // A wrapper left from an earlier attach must belong to this same activity. Otherwise check
        // throws IllegalStateException with the message below.
        check(wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        initializeFragmentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as RegisterFragment_GeneratedInjector).injectRegisterFragment(this as RegisterFragment)
        }
    }
}
