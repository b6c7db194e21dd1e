/*
 * Base fragment that wires a view-binding fragment into Hilt by hand. It lazily creates one
 * FragmentComponentManager, wraps the host context in a Hilt FragmentContextWrapper that
 * getContext and the layout inflater both use, and routes ViewModel creation through Hilt's
 * fragment factory. Whichever onAttach overload runs first injects exactly once, casting the
 * generated component to the UpdatePhoneEmailFragment injector, so attaching any other subclass
 * fails at that cast.
 */
package app.phone

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseFragment
import com.dralerex.wellemex.ui.profile.updatephone.input.UpdatePhoneEmailFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

abstract class BaseHiltFragment<T : ViewBinding> :
    BaseFragment<T>(),
        GeneratedComponentManager<Any> {

    /**
     * Created on first attach and kept afterwards; its activity is what the Activity overload of
     * onAttach checks against.
     */
    var contextWrapper: ViewComponentManager.FragmentContextWrapper? = null
    /**
     * When the Hilt context-fix flag is disabled this is true, and getContext then returns the
     * wrapper even after the real context is gone.
     */
    var usesParentContext = false

    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager fully published by
     * another thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentLock = Any()
    /**
     * Shared by both onAttach overloads so injection happens once even if both are called.
     */
    var injected = false

    /** The binding while the view exists. */
    val viewBinding: T
        get() = binding!!

    /**
     * Double-checked locking: the outer check avoids the lock once the manager exists, the inner
     * one stops two threads from each creating a manager.
     */
    override fun generatedComponent(): Any {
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
        // Reports no context while detached, unless the parent-context mode keeps returning the
        // wrapper.
        if (super.getContext() == null && !usesParentContext) {
            return null
        }
        initContextWrapper()
        return contextWrapper
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    fun initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this) as ViewComponentManager.FragmentContextWrapper
            usesParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        if (!injected) {
            injected = true
            val generatedComponent = generatedComponent() as UpdatePhoneEmailFragment_GeneratedInjector
            this as UpdatePhoneEmailFragment
            generatedComponent.injectUpdatePhoneEmailFragment()
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Clones the inflater into a Hilt wrapper so views inflated by this fragment can reach its
        // component.
        return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this))
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // A non-null wrapper from an earlier attach must belong to the same activity; attaching to
        // another activity fails this check because the wrapper is never rebuilt.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initContextWrapper()
        if (!injected) {
            injected = true
            val generatedComponent = generatedComponent() as UpdatePhoneEmailFragment_GeneratedInjector
            this as UpdatePhoneEmailFragment
            generatedComponent.injectUpdatePhoneEmailFragment()
        }
    }
}
