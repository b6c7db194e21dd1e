/*
 * Gives the map address fragment Hilt injection by hand. A FragmentComponentManager is created
 * lazily. The fragment's context and layout inflater are wrapped in Hilt's context wrapper. The
 * fragment is injected once when it attaches. Both onAttach overloads build the wrapper first and
 * then inject, and getContext hands out the wrapper instead of the raw context.
 */
package address.lookup

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseFragment
import com.dralerex.wellemex.ui.brividex.createmasaone.address.MapAddressFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

abstract class HiltMapAddressBase<T : ViewBinding> : BaseFragment<T>(), GeneratedComponentManager<Any> {
    /**
     * Created at most once under componentLock. It is volatile so that the unlocked null check in
     * generatedComponent sees a manager built on another thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentLock = Any()
    var contextWrapper: ContextWrapper? = null

    /**
     * Taken from Hilt's getContext-fix flag. When true, getContext still returns the wrapper after
     * super.getContext() has become null.
     */
    var hasActivityContext = false

    /**
     * Both onAttach overloads call inject, and this flag keeps the injection to one run per
     * fragment instance.
     */
    var injected = false


    final override fun getContext(): Context? {
        if (super.getContext() == null && !hasActivityContext) {
            return null
        }
        initContextWrapper()
        return contextWrapper
    }

    /**
     * Hilt's fragment factory wraps the default one, so Hilt view models can be created through
     * this fragment.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    final override fun generatedComponent(): Any {
        // Double-checked lazy creation of the component manager
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }

        // Every call after the first reuses the same manager and returns its component.
        return componentManager!!.generatedComponent()
    }

    /**
     * The wrapper is built only once, from the context present at the first call. Both callers run
     * this after super.onAttach, when super.getContext() is set.
     */
    fun initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            hasActivityContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        inject()
    }

    fun inject() {
        if (!injected) {
            injected = true
            // The flag is set before injecting, so a failing cast here still leaves injected true.
            val component = generatedComponent() as MapAddressInjector
            // Throws ClassCastException if the subclass is not a MapAddressFragment.
            this as MapAddressFragment
            component.inject()
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated by this fragment get a Hilt-wrapped context rather than the bare
        // activity.
        return layoutInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(layoutInflater, this),
        )
    }

    @Deprecated("")
    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper

        // A fragment that is reattached must come back to the same activity its wrapper holds, or
        // check throws IllegalStateException with this message.
        check(
            wrapper == null ||
                FragmentComponentManager.findActivity(wrapper) == activity,
        ) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be " +
                "retained."
        }
        initContextWrapper()
        inject()
    }
}
