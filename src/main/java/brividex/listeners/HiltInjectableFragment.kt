/*
 * Gives BriviDexTwoFragment a lazily built Hilt component, a context wrapper bound to that
 * component, and a single injection during attach. The first attach builds the wrapper, then asks
 * generatedComponent() for the injector; getContext, the layout inflater and the view model
 * factory all go through the same component manager. The wrapper is kept for the fragment's life,
 * so attaching again to a different activity is rejected.
 */
package brividex.listeners

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseFragment
import com.dralerex.wellemex.ui.brividex.createmasatwo.BriviDexTwoFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

/**
 * Base for BriviDexTwoFragment that supplies the Hilt component, a wrapped context and a single
 * injection on attach.
 */
abstract class HiltInjectableFragment<T : ViewBinding> : BaseFragment<T>(), GeneratedComponentManager<Any> {
    /**
     * Built once by ensureContextWrapper from the host context, then handed out by getContext.
     */
    private var contextWrapper: ContextWrapper? = null
    /**
     * True when the context fix flag is disabled, letting getContext return the wrapper even after
     * the host context becomes null.
     */
    private var isContextUsable = false
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    /**
     * Shared by both onAttach overloads, so inject runs once whichever overload arrives first.
     */
    private var injected = false

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        if (!injected) {
            injected = true
            val injector = generatedComponent() as BriviDexActivityFragmentInjector
            // This base class is only generated for BriviDexTwoFragment
            this as BriviDexTwoFragment
            injector.inject()
        }
    }

    final override fun generatedComponent(): Any {
        if (componentManager == null) {
            // Double-checked locking with the volatile field means concurrent callers create only
            // one manager.
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    final override fun getContext(): Context? {
        if (super.getContext() == null && !isContextUsable) {
            return null
        }
        ensureContextWrapper()
        return contextWrapper
    }

    /**
     * Wraps the default factory so view models are created through the Hilt component.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    fun ensureContextWrapper() {
        if (contextWrapper == null) {
            // super.getContext() is used because this class's getContext returns the wrapper and
            // calls back into this method.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            isContextUsable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater receive the component-aware context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // A kept wrapper bound to another activity would hand out a stale context, so this fails
        // fast instead.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContextWrapper()
        if (!injected) {
            injected = true
            val injector = generatedComponent() as BriviDexActivityFragmentInjector
            // This base class is only generated for BriviDexTwoFragment
            this as BriviDexTwoFragment
            injector.inject()
        }
    }
}
