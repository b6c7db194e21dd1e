/*
 * Adds Hilt support to a view-binding fragment: a lazily built fragment component, a cached
 * context wrapper bound to it, a wrapped layout inflater and a Hilt-aware ViewModel factory.
 * Attaching builds the wrapper and then runs one-time injection through the component.
 */
package app.brividex.sort

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseFragment
import com.dralerex.wellemex.ui.brividex.createmasatwo.image.BriviDexImagesSortFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

abstract class HiltFragment<T: ViewBinding>: BaseFragment<T>(),
        GeneratedComponentManager<Any> {

    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val lock = Any()
    private var contextWrapper: ContextWrapper? = null
    /**
     * Set from the Hilt flag when the wrapper is built; when true, getContext returns the cached
     * wrapper even after the base context is gone.
     */
    private var isHiltContext = false
    /**
     * Makes injection run once, as both onAttach overloads reach the injection step.
     */
    private var injected = false

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager =
                        FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        return if (super.getContext() == null && !isHiltContext) {
            null
        } else {
            ensureContextWrapper()
            contextWrapper
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(
            this,
            super.defaultViewModelProviderFactory
        )

    private fun ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()

        // Hilt injection
        if (!injected) {
            injected = true
            // The component must implement SortCompleteListener, and the next cast requires this
            // to be a BriviDexImagesSortFragment, else attaching throws ClassCastException.
            val injector = generatedComponent() as SortCompleteListener
            this as BriviDexImagesSortFragment
            injector.onComplete()
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater =
            super.onGetLayoutInflater(savedInstanceState)
        // Views inflated for this fragment get a context wrapper tied to the fragment component.
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(inflater, this)
        )
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Reattaching to a different activity throws IllegalStateException instead of reusing a
        // wrapper bound to the old activity.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContextWrapper()

        // Hilt injection
        if (!injected) {
            injected = true
            val injector = generatedComponent() as SortCompleteListener
            this as BriviDexImagesSortFragment
            injector.onComplete()
        }
    }
}
