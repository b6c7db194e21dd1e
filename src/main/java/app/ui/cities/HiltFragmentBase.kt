/*
 * Gives a bottom-sheet fragment Hilt dependency injection. A lazily created
 * FragmentComponentManager supplies the component, a context wrapper replaces the host context,
 * and layout inflation and view-model creation go through Hilt. Injection runs once, from
 * whichever onAttach overload runs first. It casts both the component and the fragment, so the
 * only subclass that works is HomeCityDialogFragment.
 */
package app.ui.cities

import android.content.ContextWrapper
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseBottomSheetFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

abstract class HiltFragmentBase<T : ViewBinding> : BaseBottomSheetFragment<T>(),
    GeneratedComponentManager<Any?> {
    private lateinit var contextWrapper: ContextWrapper
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val lock = Any()
    private var hasBaseContext = false

    private var injected = false
    /**
     * Returns null only while no host context exists and the get-context fix is enabled; once the
     * wrapper exists with the fix disabled, the wrapper is returned even after detach.
     */
    override fun getContext(): Context? {
        return if (super.getContext() == null && !hasBaseContext) {
            null
        } else {
            ensureContext()
            contextWrapper
        }
    }


    protected fun componentManager(): FragmentComponentManager {
        // Double-checked locking on the volatile field makes concurrent callers share one manager.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override fun generatedComponent(): Any? = componentManager().generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContext()
        // Both onAttach overloads run on attach, so the flag limits injection to a single pass.
        if (!injected) {
            injected = true
            (generatedComponent() as HomeCityDialogFragment_GeneratedInjector)
                .injectHomeCityDialogFragment(this as HomeCityDialogFragment)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Inflating with the cloned inflater gives the fragment's views the wrapped context.
        return layoutInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(layoutInflater, this)
        )
    }


    fun ensureContext() {
        // Runs once; later calls keep the first wrapper even if the host context changes.
        if (!this::contextWrapper.isInitialized) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Re-attaching to an activity other than the one the wrapper holds fails with
        // IllegalStateException.
        check(
            !this::contextWrapper.isInitialized ||
                    FragmentComponentManager.findActivity(contextWrapper) == activity
        ) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        ensureContext()
        if (!injected) {
            injected = true
            (generatedComponent() as HomeCityDialogFragment_GeneratedInjector)
                .injectHomeCityDialogFragment(this as HomeCityDialogFragment)
        }
    }
}
