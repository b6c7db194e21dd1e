/*
 * Gives a bottom-sheet fragment Hilt field injection. On attach it wraps the host context, creates
 * the fragment component manager lazily and injects through the component once per instance.
 * getContext, the layout inflater and the default view-model factory all hand out Hilt-aware
 * versions. Subclasses choose the view binding type. A later attach to a different activity
 * instance fails the state check.
 */
package app.earnings

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseBottomSheetFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import dagger.hilt.android.flags.FragmentGetContextFix

abstract class BaseHiltDialogFragment<T : ViewBinding> : BaseBottomSheetFragment<T>(), GeneratedComponentManager<Any> {
    /**
     * This is built once from the base context on the first attach and reused after that. It stays
     * null until then.
     */
    private var componentContext: ContextWrapper? = null

    /** When set, [getContext] returns the wrapper even when the fragment's own context is null. */
    private var contextReady = false

    @Volatile
    private var componentManager: FragmentComponentManager? = null

    private val componentLock = Any()
    /**
     * This guards against a second injection. Both onAttach overloads can run in one attach,
     * because Fragment.onAttach(Context) may call onAttach(Activity) itself.
     */
    private var injected = false
    /**
     * Only the first call builds the wrapper. It relies on super.getContext() being non-null,
     * which holds once super.onAttach has run.
     */
    fun initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(
                super.getContext(), this
            )
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // contextReady is only set while the wrapper is being built. So passing this check with a
        // null base context means the wrapper already exists, and the call below will not build it
        // from null.
        if (super.getContext() == null && !contextReady) {
            return null
        }
        initComponentContext()
        return componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(
            this, super.defaultViewModelProviderFactory
        )

    /**
     * Injects the fragment component once, right after attaching.
     */
    override fun onAttach(context: Context) {
        // super runs first so that the base context exists before the wrapper is built from it.
        super.onAttach(context)
        initComponentContext()
        if (!injected) {
            injected = true
            (this.generatedComponent() as AddressDialogComponent).inject()
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // The inflater is cloned with a context that wraps this fragment, so views inflated for it
        // get the fragment-bound context rather than the bare activity one.
        return layoutInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(
                layoutInflater, this
            )
        )
    }

    /**
     * Injects the fragment component once, after checking that the fragment
     * is not attached to a different activity than before.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapperActivity = componentContext
        // On the first attach the wrapper is still null and the check passes. On a later attach,
        // the activity found in the wrapper must be the same instance, or an IllegalStateException
        // is thrown.
        Preconditions.checkState(
            wrapperActivity == null
                    || FragmentComponentManager.findActivity(wrapperActivity) === activity,
            "onAttach called multiple times with different Context! "
                    + "Hilt Fragments should not be retained."
        )
        initComponentContext()
        if (!injected) {
            injected = true
            (this.generatedComponent() as AddressDialogComponent).inject()
        }
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: the volatile read skips the lock once the manager is set. The
        // second check inside the lock stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
}
