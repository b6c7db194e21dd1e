/*
 * Gives a bottom sheet fragment dependency injection through a lazily built component manager. On
 * attach it wraps the host context and then injects once through the component. getContext and the
 * layout inflater hand out that wrapped context, so views and view models built later see the same
 * component, and the injected flag keeps injection from repeating on reattach.
 */
package app.clicks2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.dralerex.wellemex.ui.authentication.login.LoginDialogFragment
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import app.ui2.BaseBottomSheetFragment
import dagger.hilt.internal.Preconditions

abstract class HiltBaseFragment<T : ViewBinding> : BaseBottomSheetFragment<T>(), GeneratedComponentManager<Any> {

    /**
     * Built once by ensureContext and reused on later attaches.
     */
    var componentContext : ContextWrapper? = null
    var injectionEnabled = false

    /**
     * Component manager of this fragment, created lazily.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentLock: Any = Any()

    /**
     * Double-checked locking: the volatile field is read without the lock, and only the first
     * caller that still finds it null while holding componentLock creates the manager.
     */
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

    fun ensureContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            this.injectionEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    final override fun getContext(): Context? {
        // After detach super.getContext() is null, and null is returned then unless
        // injectionEnabled was set from the flag read in ensureContext.
        if (super.getContext() == null && !injectionEnabled) {
            return null
        }
        ensureContext()
        return componentContext
    }

    var injected = false

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Check if the Fragment instance is already bound to another Activity.
        val wrapperContext: ContextWrapper? = componentContext
        // Reattaching to the same activity passes, but a wrapper already tied to a different
        // activity fails this check with IllegalStateException.
        Preconditions.checkState(
            wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContext()
        // The cast to LoginDialogFragment means injection only succeeds for that subclass; any
        // other subclass throws ClassCastException on its first attach.
        if (!injected) {
            injected = true
            (generatedComponent() as LoginDialogFragmentInjector).injectLoginDialogFragment(this as LoginDialogFragment)
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContext()
        if (!injected) {
            injected = true
            (generatedComponent() as LoginDialogFragmentInjector).injectLoginDialogFragment(this as LoginDialogFragment)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning the inflater into the wrapped context lets views inflated by this fragment reach
        // the same component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }
}
