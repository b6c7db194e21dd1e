/*
 * Connects a bottom-sheet fragment to Hilt. The fragment's context and layout inflater are wrapped
 * through FragmentComponentManager. A component manager, created lazily under a lock, supplies the
 * generated component that injection casts to its entry point. Both onAttach overloads build the
 * context wrapper once and then inject once, because the contextWrapper and injected flags make
 * repeat calls no-ops. View models get their factory from Hilt's default fragment factory, which
 * wraps the superclass factory.
 */
package valrivan

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseBottomSheetFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager

// Wraps the fragment context for Hilt and injects the fragment on its first attach.
abstract class BaseHiltFragment<T: ViewBinding> : BaseBottomSheetFragment<T>(), GeneratedComponentManager<Any> {

    var contextWrapper: ContextWrapper? = null
    var contextInitialized = false

    override fun getContext(): Context? {
        // Returns null only when there is no host context and contextInitialized was never set; if
        // the fix flag is disabled, the wrapper keeps being returned after detach.
        if (super.getContext() == null && !contextInitialized) return null
        initContext()
        return contextWrapper
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Volatile so the unlocked first check in generatedComponent sees a fully built manager.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null

    val lock: Any = Any()
    /**
     * Set before injecting, so a second onAttach does not inject again.
     */
    var injected = false

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = contextWrapper
        // Fails fast if a retained fragment is reattached to a different activity than the one its
        // existing wrapper was built for.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(
                contextWrapper
            ) == activity,
            "onAttach called multiple times with different Context! "
                    + "Hilt Fragments should not be retained."
        )
        initContext()
        injectIfNeeded()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContext()
        injectIfNeeded()
    }

    protected open fun injectIfNeeded() {
        if (!injected) {
            injected = true
            val fragmentEntryPoint = generatedComponent() as FragmentEntryPoint
            val fragment: WithdrawHistoryDialogFragment = this as WithdrawHistoryDialogFragment
            fragmentEntryPoint.inject()
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this clone get the Hilt wrapper as their context and can reach
        // the fragment's component.
        return layoutInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(
                layoutInflater,
                this
            )
        )
    }

    fun initContext() {
        // The wrapper is built only on the first call; contextInitialized records whether the fix
        // flag is disabled for the host context.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: the lock is taken only while no manager exists, and the second
        // check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager()
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    protected open fun createComponentManager(): FragmentComponentManager {
        return FragmentComponentManager(this)
    }
}
