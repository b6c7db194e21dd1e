/*
 * Base bottom-sheet fragment that wires itself into Hilt by hand. It lazily builds a
 * FragmentComponentManager, wraps the host context and the layout inflater so that views and
 * dependencies resolve from the fragment's component, and runs injection once on attach. Each
 * onAttach overload first builds the context wrapper, then casts the generated component to
 * Refreshable and calls refresh, guarded by the injected flag. getContext and
 * defaultViewModelProviderFactory both pass through the Hilt wrappers.
 */
package app.notification

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.ui2.BaseBottomSheetFragment
import com.dralerex.wellemex.ui.notification.NotificationsMoreDialogFragment
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

abstract class InjectedDialogFragment<T : ViewBinding> : BaseBottomSheetFragment<T>(), GeneratedComponentManager<Any> {
    /**
     * Volatile, so the double-checked creation in generatedComponent hands other threads a fully
     * built manager.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentManagerLock = Any()
    var contextWrapper: ContextWrapper? = null
    /**
     * Set once in initContextWrapper; when true, getContext returns the wrapper even after the
     * base context is gone.
     */
    var wrapsHiltContext = false
    /**
     * Keeps injection to a single run even when both onAttach overloads fire for one attach.
     */
    var injected = false

    /**
     * Double-checked locking: the unlocked null test skips the lock once the manager exists, and
     * the second test under the lock stops two threads from each creating one.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        var superContext = super.getContext()
        // Returns null only when there is no base context and wrapsHiltContext is false; otherwise
        // the wrapper is built on demand and returned.
        return if (superContext != null || wrapsHiltContext) {
            initContextWrapper()
            contextWrapper
        } else {
            null
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Builds the wrapper only on the first call and keeps it; reattaching to another activity is
     * then caught by the check in onAttach(Activity).
     */
    fun initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            var superContext = super.getContext()
            wrapsHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(superContext)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        if (!injected) {
            injected = true
            val generatedInjector = generatedComponent() as Refreshable
            this as NotificationsMoreDialogFragment
            generatedInjector.refresh()
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        var layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning the inflater with a wrapped context lets views inflated by this fragment resolve
        // dependencies from its component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        var wrapper = contextWrapper
        // Throws IllegalStateException when an existing wrapper belongs to a different activity,
        // as happens when a retained instance is reattached.
        check(wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        initContextWrapper()
        if (!injected) {
            injected = true
            val generatedInjector = generatedComponent() as Refreshable
            this as NotificationsMoreDialogFragment
            generatedInjector.refresh()
        }
    }
}
