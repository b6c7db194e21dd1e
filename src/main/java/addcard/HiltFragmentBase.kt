/*
 * Connects the add-card bottom sheet to Hilt: on attach it wraps the context, builds the fragment
 * component once and runs injection once. getContext and the layout inflater hand out the wrapped
 * context, and the view-model factory goes through Hilt's fragment factory. The injection cast
 * ties this base to AddCardFragment's generated injector.
 */
package addcard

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
import dagger.hilt.internal.Preconditions

/**
 * Hilt-injected base fragment that wires a concrete [ViewBinding] into
 * [BaseBottomSheetFragment].
 */
abstract class HiltFragmentBase<T : ViewBinding> : BaseBottomSheetFragment<T>(), GeneratedComponentManager<Any> {
    var contextWrapper: ContextWrapper? = null
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val lock = Any()
    var contextInitialized = false
    var injected = false

    /**
     * Returns null until a real context exists, unless the fix-disabled flag was recorded;
     * otherwise it creates the wrapper on first use and returns it.
     */
    final override fun getContext(): Context? =
        if (super.getContext() == null && !contextInitialized) {
            null
        } else {
            initContextWrapper()
            contextWrapper
        }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    @Deprecated("Deprecated in Java")
    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Attaching again to a different activity fails here, because the wrapper would still
        // point at the old one.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        initContextWrapper()
        // The flag limits injection to one run, even though both onAttach overloads may be called.
        if (!injected) {
            injected = true
            (generatedComponent() as AddCardFragment_GeneratedInjector).injectAddCardFragment()
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        if (!injected) {
            injected = true
            (generatedComponent() as AddCardFragment_GeneratedInjector).injectAddCardFragment()
        }
    }

    /**
     * Inflaters are cloned onto a wrapper built from this fragment, so inflated views see the same
     * wrapped context.
     */
    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }

    fun initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            // The flag records whether the getContext fix is disabled; when it is, getContext
            // keeps returning the wrapper even after super.getContext() becomes null.
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Double-checked locking on the volatile field creates a single component manager even if
     * threads race.
     */
    final override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
}
