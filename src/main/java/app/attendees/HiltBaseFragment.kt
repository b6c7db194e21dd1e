/*
 * Gives a bottom-sheet fragment Hilt injection. It lazily creates one component manager and
 * injects the fragment on first attach. It wraps the fragment's context and layout inflater so
 * inflated views can reach the fragment's component, and it sends view-model creation through
 * Hilt's factory. Both onAttach overloads run the same guarded steps, so injection happens once
 * whichever runs first.
 */
package app.attendees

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

abstract class HiltBaseFragment<T : ViewBinding> : BaseBottomSheetFragment<T>(),
    GeneratedComponentManager<Any>
{
    private var contextWrapper: ContextWrapper? = null
    private var contextInjected = false
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    private var injectInitialized = false

    override fun generatedComponent(): Any
    {
        // Double-checked locking: the volatile field lets the unlocked check see a manager made on
        // another thread. The second check, inside the lock, stops two threads from each creating
        // one.
        if (componentManager == null)
        {
            synchronized(
                componentLock
            ) {
                if (componentManager == null)
                {
                    componentManager = FragmentComponentManager(
                        this
                    )
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context?
    {
        // Before attach there is no base context, so null is returned. When contextInjected is
        // true, the wrapper is returned even after super's context is gone.
        return if (super.getContext() == null && !contextInjected)
        {
            null
        }
        else
        {
            ensureContextWrapper()
            contextWrapper
        }
    }

    /**
     * Wraps the default factory so view models requested from this fragment are built through
     * Hilt.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(
            this, super.defaultViewModelProviderFactory
        )

    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        ensureContextWrapper()
        if (!injectInitialized)
        {
            // The flag is set before injecting. The cast means only a ParticipantsDialogFragment
            // can be injected through this base.
            injectInitialized = true
            (generatedComponent() as FragmentComponent).inject(
                this as ParticipantsDialogFragment
            )
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater
    {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated here get a context that resolves to this fragment's component.
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(inflater, this)
        )
    }

    private fun ensureContextWrapper()
    {
        if (contextWrapper == null)
        {
            contextWrapper = FragmentComponentManager.createContextWrapper(
                super.getContext(), this
            )
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(
                super.getContext()
            )
        }
    }

    override fun onAttach(activity: Activity)
    {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Fails when a later attach comes from a different activity than the one the existing
        // wrapper belongs to.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(
                wrapper
            ) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContextWrapper()
        if (!injectInitialized)
        {
            injectInitialized = true
            (generatedComponent() as FragmentComponent).inject(
                this as ParticipantsDialogFragment
            )
        }
    }
}
