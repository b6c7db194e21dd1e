package app.ui.userlist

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

/**
 * Supplies the Hilt component, context wrapper and view-model factory for this bottom sheet.
 * Injection casts to UserListFragment, so attaching any other subclass throws.
 */
abstract class BaseHiltFragment<T : ViewBinding> : BaseBottomSheetFragment<T>(), GeneratedComponentManager<Any>{

    // Component reference cached for this fragment
    @Volatile
    private var componentManager: FragmentComponentManager? = null

    // Lock used to ensure that component manager instantiation is thread safe
    private val componentLock = Any()

    // Boolean flag used to make sure we don't inject the component more than once into the Fragment.
    private var injected = false

    // Wrapped context handed out by getContext()
    private var componentContext: ViewComponentManager.FragmentContextWrapper? = null

    // When set, getContext() keeps returning the wrapper even after the fragment lost its context
    private var contextReady = false

    final override fun getContext(): Context? {
        // Null before attach; after detach, the wrapper is still returned only if contextReady was
        // set.
        if (super.getContext() == null && !contextReady) {
            return null
        }
        ensureComponentContext()
        return componentContext
    }
    private fun ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this) as ViewComponentManager.FragmentContextWrapper
            // Read once, when the wrapper is first built.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Hilt's factory wraps the default one, so injected view models can be created here as well.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(
            this,  /* fragment= */
            super.defaultViewModelProviderFactory
        )

    final override fun generatedComponent(): Any {
        // Double-checked locking; the volatile field lets the unlocked first read skip the lock
        // once the manager exists.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapperContext = componentContext
        // The wrapper keeps the first activity, so attaching to a different one would hand out a
        // stale context; this fails fast instead.
        check(
            wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) === activity
        ) {
            "onAttach called multiple times with different Context! Hilt Fragments " +
                    "should not be retained."
        }
        ensureComponentContext()
        // Both onAttach overloads can run for one attach, and this flag keeps injection to a
        // single pass.
        if (!injected) {
            injected = true
            val injector = generatedComponent() as PendingUsersBottomSheetFragmentInjector
            this as UserListFragment
            injector.injectPendingUsersBottomSheetFragment()
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        if (!injected) {
            injected = true
            val injector = generatedComponent() as PendingUsersBottomSheetFragmentInjector
            this as UserListFragment
            injector.injectPendingUsersBottomSheetFragment()
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated here get a context tied to this fragment, so they can reach its
        // component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater,  /* fragment= */this))
    }

}
