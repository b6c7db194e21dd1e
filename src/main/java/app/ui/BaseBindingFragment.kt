/*
 * Subclasses supply inflate and bindView. onCreateView, which they cannot override, stores the
 * binding before calling bindView. The Hilt part creates the fragment component on first use,
 * hands out a context and inflater that carry it, and supplies Hilt's view-model factory.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

/**
 * Base of the favourites tab: it inflates the view binding (viewBinding, null while there is no
 * view) and is a Hilt fragment, so its view models come from the Hilt view-model factory. It has
 * no members to inject.
 */
abstract class BaseBindingFragment<T : ViewBinding> : Fragment(), GeneratedComponentManager<Any> {

    /**
     * Non-null only between onCreateView and onDestroyView; code that runs outside that window,
     * such as late callbacks, sees null.
     */
    var viewBinding: T? = null

    abstract fun inflate(inflater: LayoutInflater, container: ViewGroup?): T
    abstract fun bindView(inflated: T, savedInstanceState: Bundle?)

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val inflated = inflate(inflater, container)
        // Assigned before bindView so that code called from bindView can already read viewBinding.
        viewBinding = inflated
        bindView(inflated, savedInstanceState)
        return inflated.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view.
        viewBinding = null
    }

    // region hilt
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    private var contextWrapper: ContextWrapper? = null
    private var contextFixDisabled = false

    /**
     * Final so subclasses keep this single double-checked creation; the volatile field lets other
     * threads see the manager once it is set.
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

    /**
     * Returns null before attach. After detach it also returns null, unless the Hilt flag read at
     * attach says otherwise, in which case the wrapper built at attach keeps being returned.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextFixDisabled) {
            return null
        }
        ensureContextWrapper()
        return contextWrapper
    }

    private fun ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Reattaching to a different activity throws IllegalStateException, because the stored
        // wrapper and its component belong to the first activity.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContextWrapper()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The inflater is cloned with a wrapper so views inflated for this fragment can reach its
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    /**
     * Hilt's factory wraps the default one, so view models obtained from this fragment get their
     * dependencies injected.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    // endregion
}
