/*
 * Adds Hilt injection to a view-binding fragment: a lazily built FragmentComponentManager supplies
 * the component, and a wrapped context is returned from getContext and used for layout inflation.
 * Either onAttach overload creates the context wrapper and injects once per instance through
 * ProfileCreatedEventsFragmentInjector.
 */
package app.profile.created

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseFragment
import com.dralerex.wellemex.ui.profile.created.ProfileCreatedEventsFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

abstract class HiltViewBindingFragment<T : ViewBinding> : BaseFragment<T>(), GeneratedComponentManager<Any> {

    /**
     * Volatile together with the lock gives double-checked creation, so at most one manager is
     * built even when several threads call generatedComponent.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    var contextWrapper: ContextWrapper? = null
    /**
     * Shared by both onAttach overloads, so injection runs once per instance even when both are
     * called.
     */
    var injectionDone = false
    val lock = Any()
    var isActivityContext = false

    override fun generatedComponent(): Any {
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
        // With no base context, null is returned unless isActivityContext was set earlier, in
        // which case the wrapper already built is returned.
        return if (super.getContext() == null && !isActivityContext) {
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

    fun ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            // Recorded only when the wrapper is first built; getContext reads it.
            isActivityContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()

        if (!injectionDone) {
            // Set before injecting, so the other onAttach overload skips a second injection.
            injectionDone = true
            val component = generatedComponent() as ProfileCreatedEventsFragmentInjector

            // Throws ClassCastException when this instance is not a ProfileCreatedEventsFragment.
            this as ProfileCreatedEventsFragment
            component.injectProfileCreatedEventsFragment()
        }
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val baseInflater = super.onGetLayoutInflater(bundle)
        // Each inflater is cloned around a new wrapper, so views inflated for this fragment get
        // the Hilt context.
        return baseInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(baseInflater, this)
        )
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = this.contextWrapper
        // Fails when a repeated attach comes from an activity other than the one the existing
        // wrapper holds.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )

        ensureContextWrapper()

        if (!injectionDone) {
            injectionDone = true
            val component = generatedComponent() as ProfileCreatedEventsFragmentInjector

            this as ProfileCreatedEventsFragment
            component.injectProfileCreatedEventsFragment()
        }
    }
}
