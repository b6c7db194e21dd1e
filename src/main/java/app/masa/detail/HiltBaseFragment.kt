/*
 * Base bottom sheet that connects a fragment to Hilt by hand. It lazily builds a
 * FragmentComponentManager, wraps the fragment's context and layout inflater in Hilt's context
 * wrapper, and runs injection once on attach. ViewModels are created through Hilt's fragment
 * factory, layered over the superclass's default factory. The wrapper is created in initContext,
 * which both onAttach overloads and getContext call.
 */
package app.masa.detail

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

abstract class HiltBaseFragment<T : ViewBinding> : BaseBottomSheetFragment<T>(),
    GeneratedComponentManager<Any> {
    private var contextWrapper: ContextWrapper? = null
    private var contextInitialized = false
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val lock = Any()
    private var injected = false
    override fun generatedComponent(): Any {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside it stops two threads from each creating a manager.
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
        // Before attach this returns null, like a plain fragment. Once attached, or once
        // contextInitialized is set, it returns the Hilt wrapper instead of the raw context.
        return if (super.getContext() == null && !contextInitialized) {
            null
        } else {
            initContext()
            contextWrapper
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(
            this, super.defaultViewModelProviderFactory
        )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContext()
        // The injected flag keeps injection to a single run even when onAttach is called again.
        if (!injected) {
            injected = true
            (generatedComponent() as FragmentInjector).injectFragmentInjector()
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(
                layoutInflater, this
            )
        )
    }

    fun initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = contextWrapper
        // Re-attaching to a different activity is rejected, because the wrapper built earlier
        // would still point at the old one.
        check(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity
        ) { "onAttach called multiple times with different Context! Hilt Fragments should not be retained." }
        initContext()
        if (!injected) {
            injected = true
            (generatedComponent() as FragmentInjector).injectFragmentInjector()
        }
    }
}
