/*
 * Gives the drafts bottom sheet its Hilt wiring. generatedComponent lazily builds one
 * FragmentComponentManager. Both onAttach overloads wrap the host context and then inject fields
 * through DraftsDialogFragment_GeneratedInjector. getContext and onGetLayoutInflater hand out
 * contexts bound to this fragment. Each instance builds the wrapper once and injects once, guarded
 * by a null check and the injected flag. Subclasses must be DraftsDialogFragment, because inject
 * casts this to it.
 */
package app.drafts

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseBottomSheetFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hilt base of the drafts bottom sheet: the fragment component, a context wrapped for Hilt, the
 * Hilt view-model factory and one-time field injection.
 */
abstract class DraftsDialogHiltBase<T : ViewBinding> : BaseBottomSheetFragment<T>(),
    GeneratedComponentManager<Any> {
    /**
     * Built on the first attach and kept; getContext returns it in place of the plain host
     * context.
     */
    private var contextWrapper: ContextWrapper? = null
    /**
     * Becomes true only when FragmentGetContextFix reports the fix disabled. Then getContext keeps
     * returning the wrapper after detach, even though super.getContext() is null.
     */
    private var contextInitialized = false
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val lock = Any()
    private var injected = false

    override fun generatedComponent(): Any {
        // Double-checked locking, so only one component manager is created.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // Null only when there is no host context and the wrapper is not meant to outlive detach.
        return if (super.getContext() == null && !contextInitialized) {
            null
        } else {
            initContext()
            contextWrapper
        }
    }

    /**
     * View models are created through the Hilt factory, which wraps the fragment's own default
     * factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(
            this, super.defaultViewModelProviderFactory
        )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must follow super.onAttach, because initContext reads super.getContext() for the host
        // context.
        initContext()
        inject()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Inflated views get a context wrapper tied to this fragment.
        return layoutInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(layoutInflater, this)
        )
    }

    private fun initContext() {
        // The wrapper is built once and reused across later attaches.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            // Read from the host context at the moment the wrapper is built, so the setting stays
            // fixed for the fragment's lifetime.
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    private fun inject() {
        // The flag keeps injection to once, whichever onAttach runs first.
        if (!injected) {
            injected = true
            (generatedComponent() as DraftsDialogFragment_GeneratedInjector)
                .injectDraftsDialogFragment(this as DraftsDialogFragment)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // A reused wrapper would still point at the old activity, so attaching to a different
        // activity is rejected.
        check(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity
        ) { "onAttach called multiple times with different Context! Hilt Fragments should not be retained." }
        initContext()
        inject()
    }
}
