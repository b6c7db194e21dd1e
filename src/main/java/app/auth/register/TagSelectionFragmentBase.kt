/*
 * Readies TagSelectionFragment for Hilt. A FragmentComponentManager, created lazily, supplies the
 * component, and the fragment's context and inflater are wrapped in Hilt's fragment context
 * wrapper. On the first attach through either onAttach overload, the wrapper is built and then the
 * component, cast to UpdateListener, has onUpdate called once. View models are obtained through
 * Hilt's fragment factory, which wraps the default factory.
 */
package app.auth.register

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseFragment
import callbacks.UpdateListener
import com.dralerex.wellemex.ui.authentication.register.TagSelectionFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import dagger.hilt.internal.GeneratedComponentManager

abstract class Hilt_TagSelectionFragment<T : ViewBinding> : BaseFragment<T>(), GeneratedComponentManager<Any> {
    /**
     * Made once by initializeFragmentContext and returned by getContext in place of the base
     * context.
     */
    private var contextWrapper: FragmentContextWrapper? = null

    /**
     * Comes from FragmentGetContextFix when the wrapper is created. If it is true, getContext
     * returns the wrapper even when the base context is null.
     */
    private var contextInjected = false

    /**
     * Volatile so that the first, unlocked null check in generatedComponent observes a manager set
     * by another thread.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null

    private val componentLock = Any()

    /**
     * Flipped before onUpdate runs, so any later attach of the same instance does not repeat it.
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
        // Null is returned only when both the base context is missing and contextInjected is
        // false.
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
            val injector = generatedComponent() as UpdateListener
            // Acts only as a type check. It throws ClassCastException if this instance is not a
            // TagSelectionFragment, and the component is then never notified.
            this as TagSelectionFragment
            injector.onUpdate()
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflate = super.onGetLayoutInflater(savedInstanceState)
        // The inflater is cloned with a wrapper bound to this fragment, so views inflated here can
        // be resolved from its component.
        return inflate.cloneInContext(FragmentComponentManager.createContextWrapper(inflate, this))
    }

    @Deprecated("Deprecated in Java")
    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // An existing wrapper must refer to the activity passed in. Attaching to any other
        // activity makes check throw IllegalStateException.
        check(wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        initializeFragmentContext()
        if (!injected) {
            injected = true
            val injector = generatedComponent() as UpdateListener
            this as TagSelectionFragment
            injector.onUpdate()
        }
    }
}
