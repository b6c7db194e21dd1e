package app.home

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.ui2.BaseFragment
import binding.ViewBinding
import com.dralerex.wellemex.ui.home.HomeFragment
import components.GeneratedComponentManager
import contexts.ContextUtils
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.android.internal.managers.f_2
import kotlin.jvm.internal.j_2
import viewmodels.HiltViewModelFactories

abstract class BaseHiltFragment<T : ViewBinding> : BaseFragment<T>(), GeneratedComponentManager<Any> {
    @Volatile
    var componentManager: f_2? = null
    val componentLock = Any()
    var injected = false
    var isInjectedContext = false
    var contextWrapper: ViewComponentManager.FragmentContextWrapper? = null

    /**
     * Double-checked locking creates the manager once. The field is volatile so other threads see
     * the finished instance.
     */
    final override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = f_2(this)
                }
            }
        }
        return componentManager!!.b()
    }

    /**
     * Null only before attach when no injected context exists. Otherwise callers always get the
     * wrapper rather than the raw host context.
     */
    final override fun getContext(): Context? {
        return if (super.getContext() == null && !isInjectedContext) {
            null
        } else {
            ensureContextWrapper()
            contextWrapper
        }
    }

    final override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return HiltViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())
    }

    /**
     * The wrapper is created once per fragment. isInjectedContext records whether the attach
     * context was a Hilt context.
     */
    fun ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = ViewComponentManager.FragmentContextWrapper(super.getContext(), this)
            isInjectedContext = ContextUtils.isHiltContext(super.getContext())
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        // The flag makes the ready callback run once even when both onAttach overloads fire.
        if (!injected) {
            injected = true
            (generatedComponent() as HomeFragmentListener).onHomeFragmentReady(this as HomeFragment)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Inflated views receive the wrapped context instead of the plain one.
        return layoutInflater.cloneInContext(ViewComponentManager.FragmentContextWrapper(layoutInflater, this))
    }

    @Deprecated("Deprecated in Java")
    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = contextWrapper
        // Attaching again to a different activity fails this check.
        j_2.E(
            contextWrapper == null || f_2.c(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContextWrapper()
        if (!injected) {
            injected = true
            (generatedComponent() as HomeFragmentListener).onHomeFragmentReady(this as HomeFragment)
        }
    }
}
