/*
 * Base for view-binding fragments that Hilt injects. It lazily creates one
 * FragmentComponentManager, wraps the host context in a Hilt FragmentContextWrapper, and injects
 * once on the first attach. Both onAttach overloads build the wrapper before injecting, so
 * getContext and the cloned layout inflater hand out the wrapped context. Subclasses supply only
 * inflateViewBinding.
 */
package app.updatephone.validate

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.dralerex.wellemex.ui.profile.updatephone.validate.UpdatePhoneEmailValidateFragment
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import android.view.ViewGroup
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager
import app.ui2.BaseFragment

abstract class HiltBaseFragment<T : ViewBinding> : BaseFragment<T>(), GeneratedComponentManager<Any> {
    /**
     * Built once by initContextWrapper and then kept; the Activity overload of onAttach checks
     * that it still leads to the same activity.
     */
    @JvmField
    var componentContextWrapper: ViewComponentManager.FragmentContextWrapper? = null
    @JvmField
    var isHiltContext: Boolean = false
    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager that another thread
     * created under the lock.
     */
    @Volatile
    @JvmField
    var componentManager: FragmentComponentManager? = null
    @JvmField
    val componentManagerLock = Any()
    /**
     * Set before injecting, so later onAttach calls through either overload skip injection.
     */
    @JvmField
    var injected = false

    abstract fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): T

    final override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T = inflateViewBinding(inflater, container)

    final override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        // Non-null here because the double-checked block creates the manager once, and later calls
        // reuse it and its component.
        return componentManager!!.generatedComponent()
    }
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        if (!injected) {
            injected = true
            val injector = generatedComponent() as UpdatePhoneEmailValidateFragmentInjector
            // The cast throws ClassCastException if this instance is not an
            // UpdatePhoneEmailValidateFragment.
            this as UpdatePhoneEmailValidateFragment
            injector.inject()
        }
    }
    /**
     * Returns null only when there is no host context and the flag set in initContextWrapper is
     * false; otherwise it returns the wrapper, building it first if needed.
     */
    final override fun getContext(): Context? {
        if (super.getContext() == null && !isHiltContext) {
            return null
        }
        initContextWrapper()
        return componentContextWrapper
    }
    /**
     * Hilt's fragment factory wraps the default one, so view models are created through Hilt.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)

        // The cloned inflater wraps the Hilt fragment context, so inflated views can reach it.
        return layoutInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(
                layoutInflater, this
            )
        )
    }
    fun initContextWrapper() {
        if (componentContextWrapper == null) {
            componentContextWrapper =
                FragmentComponentManager.createContextWrapper(super.getContext(), this) as ViewComponentManager.FragmentContextWrapper
            // Read once, when the wrapper is built, from the same host context.
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }
    @Suppress("DEPRECATION")
    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = componentContextWrapper
        // Reattaching to a different activity throws IllegalStateException, because the kept
        // wrapper still refers to the first activity.
        check(
            contextWrapper == null ||
                    FragmentComponentManager.findActivity(contextWrapper) === activity
        ) {
            "onAttach called multiple times with different Context! Hilt Fragments " +
                    "should not be retained."
        }
        initContextWrapper()
        if (!injected) {
            injected = true
            val injector = generatedComponent() as UpdatePhoneEmailValidateFragmentInjector
            this as UpdatePhoneEmailValidateFragment
            injector.inject()
        }
    }
}
