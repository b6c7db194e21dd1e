/*
 * Gives the profile fragment Hilt injection: it lazily builds one FragmentComponentManager, wraps
 * the fragment's context and layout inflater in the manager's context wrapper, and runs injection
 * on the first attach. Both onAttach overloads make sure the wrapper exists before injecting, and
 * the injected flag keeps a second attach from injecting again. View models from the default
 * factory go through Hilt's fragment factory, which wraps the superclass factory.
 */
package app.profile.async

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.ui2.BaseFragment
import android.content.ContextWrapper
import androidx.viewbinding.ViewBinding
import com.dralerex.wellemex.ui.profile.main.ProfileFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

abstract class ProfileFragmentBase<T : ViewBinding> : BaseFragment<T>(), GeneratedComponentManager<Any> {
    // region hilt
    var contextWrapper: ContextWrapper? = null
    /**
     * Set from Hilt's get-context-fix flag when the wrapper is built; when true, getContext keeps
     * returning the wrapper after the base context is gone.
     */
    var contextWrapperInitialized = false


    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentLock = Any()

    var injected = false
    /**
     * Returns null only while there is no base context and the flag is unset; otherwise it builds
     * the wrapper if needed and returns it.
     */
    final override fun getContext(): Context? {
        return if (super.getContext() == null && !contextWrapperInitialized) {
            null
        } else {
            ensureContextWrapper()
            contextWrapper
        }
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(
            this,
            super.defaultViewModelProviderFactory
        )

    /**
     * Double-checked locking: the volatile read skips the lock once the manager exists, and the
     * second check inside the lock stops two threads from each creating one.
     */
    final override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager =
                        FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Builds the wrapper only once; later calls keep the first wrapper even if the base context
     * changes.
     */
    fun ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextWrapperInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    // endregion

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()

        // Makes injection run at most once per instance, even when both onAttach overloads are
        // called.
        if (!injected) {
            injected = true
            val injector = generatedComponent() as ProfileFragmentInjector
            val fragment = this as ProfileFragment
            injector.inject()
        }

    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = contextWrapper
        // Rejects attaching to a different activity once a wrapper exists, since the wrapper stays
        // bound to the first activity.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContextWrapper()

        if (!injected) {
            injected = true
            val injector = generatedComponent() as ProfileFragmentInjector
            val fragment = this as ProfileFragment
            injector.inject()
        }
    }

    /**
     * Clones the inflater into a wrapped context so views inflated by this fragment see the
     * fragment's component.
     */
    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val superInflater = super.onGetLayoutInflater(savedInstanceState)
        val contextWrapper = FragmentComponentManager.createContextWrapper(superInflater, this)

        return superInflater.cloneInContext(contextWrapper)
    }
}
