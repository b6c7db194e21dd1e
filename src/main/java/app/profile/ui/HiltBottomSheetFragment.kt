/*
 * Gives a bottom-sheet dialog Hilt injection by hand. On attach it first builds a component-aware
 * context wrapper, then injects the fragment once through a lazily created component. getContext,
 * inflation and the view model factory all hand out Hilt-wrapped objects, so lookups through them
 * reach this fragment's component.
 */
package app.profile.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

abstract class HiltBottomSheetFragment : BottomSheetDialogFragment(),
    GeneratedComponentManager<Any> {
    var contextWrapper: FragmentContextWrapper? = null
    var hasParentContext = false
    /**
     * Volatile so that the unlocked check in generatedComponent sees a manager set by another
     * thread.
     */
    @Volatile var componentManager: FragmentComponentManager? = null
    val componentLock = Any()
    /**
     * Stays true after the first injection. AndroidX's onAttach(Context) also calls
     * onAttach(Activity) when a host activity exists, so both overloads reach the injection code
     * during one attach.
     */
    var injected = false

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    final override fun getContext(): Context? {
        // If hasParentContext was set, the cached wrapper is still returned after the base context
        // is gone.
        if (super.getContext() == null && !hasParentContext) {
            return null
        }
        initContextWrapper()
        return contextWrapper
    }

    fun initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper =
                FragmentComponentManager.createContextWrapper(
                    super.getContext(), this
                ) as FragmentContextWrapper
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        // The casts require this instance to be a ProfileMoreDialogFragment and the component to
        // be a ProfileDisplayComponent; otherwise a ClassCastException is thrown.
        if (!injected) {
            injected = true
            (generatedComponent() as ProfileDisplayComponent).injectFragment(this as ProfileMoreDialogFragment)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = contextWrapper
        // Throws IllegalStateException when a wrapper already exists for a different activity,
        // such as a retained instance that is attached again.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initContextWrapper()
        if (!injected) {
            injected = true
            (generatedComponent() as ProfileDisplayComponent).injectFragment(this as ProfileMoreDialogFragment)
        }
    }

    final override fun generatedComponent(): Any {
        // Double-checked locking creates the manager at most once, and later calls skip the lock.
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
