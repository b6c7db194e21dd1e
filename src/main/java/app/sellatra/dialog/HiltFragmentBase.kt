/*
 * Gives a bottom-sheet fragment its Hilt wiring: a lazily built component, a context wrapper
 * around the host context, a layout inflater cloned into a wrapper, and a Hilt view-model factory.
 * On attach, the wrapper is created first. Then the component is fetched and cast to
 * PermissionDialogFragmentInjector, and the fragment is injected once.
 */
package app.sellatra.dialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseBottomSheetFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager

abstract class HiltFragmentBase<T : ViewBinding> : BaseBottomSheetFragment<T>(),
    GeneratedComponentManager<Any?> {
    /**
     * Together with the lock in generatedComponent, this gives double-checked locking, so
     * concurrent callers build only one FragmentComponentManager.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null

    var contextWrapper: ContextWrapper? = null

    val componentLock: Any = Any()

    // Should only be noted when initializating the component in onAttach.
    var injected = false

    /**
     * Taken from the get-context fix flag. When it is true, getContext keeps returning the wrapper
     * after the base context becomes null.
     */
    var isHiltContext: Boolean = false

    final override fun generatedComponent(): Any? {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    fun initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(/* base= */ super.getContext(), this)
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    final override fun getContext(): Context? {
        if (super.getContext() == null && !isHiltContext) {
            return null
        }
        initContextWrapper()
        return contextWrapper
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning the inflater into a wrapper lets inflated views reach this fragment's component
        // through their context.
        return baseLayoutInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(
                baseLayoutInflater,
                this
            )
        )
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        // Both onAttach overloads can run for one attach, so this flag limits injection to a
        // single call. The cast throws unless the component implements the injector.
        if (!injected) {
            injected = true
            (generatedComponent() as PermissionDialogFragmentInjector).injectPermissionDialogFragment()
        }
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // This is true on the first attach, when no wrapper exists yet. On a later attach, check
        // throws IllegalStateException unless the wrapper's activity is this same activity.
        val wrapperActivity = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity
        check(wrapperActivity) {
            "onAttach called multiple times with different Context! Hilt Fragments" +
                    " should not be retained."
        }
        initContextWrapper()
        if (!injected) {
            injected = true
            (generatedComponent() as PermissionDialogFragmentInjector).injectPermissionDialogFragment()
        }
    }

    /**
     * Hilt's fragment factory wraps the default one, so Hilt can build the view models requested
     * by this fragment.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
