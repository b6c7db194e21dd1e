package app.filter

import android.content.ContextWrapper
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.ui2.BaseBottomSheetFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * Base for Hilt-style filter dialogs: it lazily builds one component manager, wraps the fragment
 * context once and injects on the first attach only.
 */
abstract class BaseFilterDialog<T : ViewBinding> : BaseBottomSheetFragment<T>(), GeneratedComponentManager<Any> {
    @JvmField
    var componentContext: ContextWrapper? = null
    @JvmField
    val componentLock = Any()
    @JvmField
    var injected = false
    @JvmField
    @Volatile
    var componentManager: FragmentComponentManager? = null
    @JvmField
    var contextReady = false

    /**
     * Double-checked locking. The outer check skips the lock once componentManager (volatile) is
     * set. The inner check stops two threads from each creating a manager.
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
     * The wrapper is built only once, so a later attach keeps the first wrapper. contextReady
     * keeps the context-fix flag for the context seen at that moment.
     */
    fun initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    // Returns null while the fragment is not attached.
    final override fun getContext(): Context? {
        // Once contextReady is true, the wrapper is still returned after super.getContext() turns
        // null.
        return if (super.getContext() == null && !contextReady) null else {
            initComponentContext()
            componentContext
        }
    }

    /**
     * Both onAttach overloads can run. The injected flag keeps injection to a single time.
     */
    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContext
        // The condition holds only when no wrapper exists yet or findActivity returns this same activity
        // for it.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentContext()
        if (!injected) {
            // The flag is set before inject() runs, so any later onAttach skips injection.
            injected = true
            val component = generatedComponent() as TagFilterCallback
            val dialog = this as com.dralerex.wellemex.ui.masa.list.filter.FilterDialogFragment
            component.onTagFilterChanged()
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        if (!injected) {
            injected = true
            val component = generatedComponent() as TagFilterCallback
            val dialog = this as com.dralerex.wellemex.ui.masa.list.filter.FilterDialogFragment
            component.onTagFilterChanged()
        }
    }

    /**
     * The clone gives views inflated for this dialog a context wrapped for this fragment.
     */
    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
