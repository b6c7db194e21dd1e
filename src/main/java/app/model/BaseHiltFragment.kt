/*
 * Bottom-sheet fragment base that joins a Hilt component: on attach it wraps the host context and
 * then injects itself once through the generated component. The component manager is built lazily
 * under a lock. getContext and the layout inflater both hand out Hilt context wrappers, so views
 * reach the fragment's component. initContext must run before contextWrapper is read; both
 * onAttach overloads and getContext call it.
 */
package app.model

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.ui2.BaseBottomSheetFragment
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

abstract class BaseHiltFragment<T: ViewBinding> : BaseBottomSheetFragment<T>(), GeneratedComponentManager<Any> {
    var contextWrapper: ViewComponentManager.FragmentContextWrapper? = null

    var contextInjected = false

    val componentLock = Any()

    @Volatile
    var componentManager: FragmentComponentManager? = null

    /**
     * Guards injection so it runs once, even though both onAttach overloads can run for a single
     * attach.
     */
    var hiltInjected = false

    /**
     * Builds the wrapper only on the first call; later calls keep it, which is why onAttach
     * rejects a different activity.
     */
    fun initContext(){
        if (contextWrapper == null){
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this) as ViewComponentManager.FragmentContextWrapper
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }
    final override fun onAttach(activity: Activity){
        super.onAttach(activity)
        val parentContext = contextWrapper
        // A second attach with a different activity fails here, because the wrapper from the first
        // attach still points at the old activity.
        Preconditions.checkState(parentContext == null
                || FragmentComponentManager.findActivity(parentContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        initContext()
        if (!hiltInjected){
            hiltInjected = true
            (generatedComponent() as FragmentInjector).inject(this as RejectUserFragment)
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initContext()
        if (!hiltInjected){
            hiltInjected = true
            (generatedComponent() as FragmentInjector).inject(this as RejectUserFragment)
        }
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(
            this, super.defaultViewModelProviderFactory
        )

    /**
     * Returns null only when there is no base context and contextInjected is false; otherwise it
     * builds the wrapper if needed and returns it.
     */
    final override fun getContext(): Context?{
        if (super.getContext() == null && !contextInjected){
            return null
        }
        initContext()
        return contextWrapper
    }

    /**
     * Clones the inflater into a Hilt context wrapper so views inflated for this fragment can
     * reach its component.
     */
    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(inflater, this)
        )
    }

    /**
     * Double-checked locking: the unlocked null test skips the lock once the manager exists, and
     * the inner test stops two threads from each creating one.
     */
    final override fun generatedComponent(): Any{
        if (componentManager == null){
            synchronized(componentLock){
                if (componentManager == null){
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
}
