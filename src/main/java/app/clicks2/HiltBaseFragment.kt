package app.clicks2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.dralerex.wellemex.ui.authentication.login.LoginDialogFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import app.ui2.BaseBottomSheetFragment

abstract class HiltBaseFragment<T : o2.a_2> : BaseBottomSheetFragment<T>(), hl.b_2<Any> {

    var componentContext : FragmentContextWrapper? = null
    var injectionEnabled = false

    /**
     * Component manager of this fragment, created lazily.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentLock: Any = Any()

    final override fun b(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    fun ensureContext() {
        if (this.componentContext == null) {
            // The wrapper is built only once. On later calls, the existing wrapper is kept even if
            // the attached context has changed.
            this.componentContext = FragmentContextWrapper(super.getContext(), this)
            this.injectionEnabled = cl.a_2.a(super.getContext())
        }
    }

    final override fun getContext(): Context? {
        // Once a wrapper exists and injectionEnabled is true, the wrapper is still returned after
        // super.getContext() becomes null.
        if (super.getContext() == null && !injectionEnabled) {
            return null
        }
        ensureContext()
        return componentContext
    }

    var injected = false

    final override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return el.a_2.b(this, super.getDefaultViewModelProviderFactory())
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Check if the Fragment instance is already bound to another Activity.
        val wrapperContext: FragmentContextWrapper? = componentContext
        // This fails when the existing wrapper belongs to a different activity, because the
        // wrapper is never rebuilt on re-attach.
        kotlin.jvm.internal.j_2.E(
            wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContext()
        // Both onAttach overloads can run, so the flag makes injection happen once per instance.
        // The cast throws ClassCastException for any subclass other than LoginDialogFragment.
        if (!injected) {
            injected = true
            (b() as LoginDialogFragmentInjector).injectLoginDialogFragment(this as LoginDialogFragment)
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContext()
        if (!injected) {
            injected = true
            (b() as LoginDialogFragmentInjector).injectLoginDialogFragment(this as LoginDialogFragment)
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The inflater is cloned so that views inflated through it receive the fragment's wrapper
        // context.
        return inflater.cloneInContext(FragmentContextWrapper(inflater, this))
    }
}
