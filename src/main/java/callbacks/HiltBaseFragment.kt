/*
 * Gives bottom-sheet fragments Hilt injection by hand. A lazily built FragmentComponentManager
 * owns the component. A FragmentContextWrapper around the host context is what getContext and the
 * layout inflater hand out. Either onAttach overload creates that wrapper. On the first attach
 * only, it casts the generated component to UpdateListener and calls onUpdate.
 */
package callbacks

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseBottomSheetFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponentManager

abstract class HiltBaseFragment<T : ViewBinding> : BaseBottomSheetFragment<T>(),
    GeneratedComponentManager<Any> {
    /**
     * Created once by initContextWrapper and then reused, so later attaches keep the first
     * wrapper.
     */
    private var contextWrapper: ViewComponentManager.FragmentContextWrapper? = null
    /**
     * Holds the result of isFragmentGetContextFixDisabled; when true, getContext keeps returning
     * the stored wrapper even after the base context becomes null.
     */
    private var injected = false
    /**
     * Routes ViewModel creation through Hilt's fragment factory, passing the inherited factory in
     * as the fallback.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(
            this,
            super.defaultViewModelProviderFactory
        )

    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager fully published by
     * another thread.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    /**
     * Guards onUpdate so it runs once per instance, even if both onAttach overloads fire.
     */
    private var componentInjected = false
    final override fun getContext(): Context? {
        // Before attach the wrapper cannot be built from a null base context, so null is returned
        // instead.
        if (super.getContext() == null && !injected) {
            return null
        }
        initContextWrapper()
        return contextWrapper
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        if (!componentInjected) {
            componentInjected = true
            (generatedComponent() as UpdateListener).onUpdate()
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Inflated views get a context wrapping this fragment, so view-level Hilt lookups resolve
        // against this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    fun initContextWrapper() {
        if (contextWrapper == null) {
            // Uses super.getContext because this class's own getContext would call back into here.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this) as ViewComponentManager.FragmentContextWrapper
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    @Deprecated("Deprecated in Java")
    final override fun onAttach(activity: Activity) {
        @Suppress("DEPRECATION")
        super.onAttach(activity)
        val contextWrapper = contextWrapper
        // Reattaching to a different activity would leave the old wrapper in place, so a mismatch
        // throws IllegalStateException.
        check(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        initContextWrapper()
        if (!componentInjected) {
            componentInjected = true
            (generatedComponent() as UpdateListener).onUpdate()
        }
    }

    final override fun generatedComponent(): Any {
        // Double-checked locking: the second null test inside the lock stops two threads from each
        // building a manager.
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
