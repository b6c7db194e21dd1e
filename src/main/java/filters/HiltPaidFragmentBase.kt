/*
 * Gives the paid fragment the same Hilt wiring as the free one, with its injection cast to
 * PaidFragmentComponent. The component manager is created lazily under a lock, and the context
 * wrapper is built on first use and reused afterwards. Both onAttach overloads share the injected
 * flag, so members are injected once per instance. onAttach(Activity) fails fast when the fragment
 * is attached to an activity other than the one its wrapper was built for.
 */
package filters

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreePaidFragment
import app.ui2.BaseFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/**
 * Hilt base for BriviDexThreePaidFragment. It supplies a context wrapper, a lazily built
 * component and one-time member injection on attach.
 */
abstract class HiltPaidFragmentBase<T : ViewBinding>
    : BaseFragment<T>, GeneratedComponentManager<Any> {

    /**
     * Reused for the life of the instance, and it is what getContext returns instead of the host
     * context.
     */
    var contextWrapper: ContextWrapper? = null
    var hasBaseContext = false
    /**
     * The volatile write lets other threads skip the lock once the manager exists.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val lock = Any()
    /**
     * Shared by both onAttach overloads, so the second call in the same attach skips injection.
     */
    var injected = false

    constructor() : super()

    final override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    final override fun getContext(): Context? {
        // The host context being null with the fix flag false is the only case that yields null.
        return if (super.getContext() == null && !hasBaseContext) {
            null
        } else {
            this.ensureContextWrapper()
            contextWrapper
        }
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(
            this,
            super.defaultViewModelProviderFactory
        )

    fun ensureContextWrapper() {
        if (contextWrapper == null) {
            // Only the first call with a null wrapper sets these two values, and later context
            // changes are not picked up.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        if (!injected) {
            // Marked before injecting, so reentry cannot inject a second time.
            injected = true
            val component = generatedComponent() as PaidFragmentComponent
            this as BriviDexThreePaidFragment
            component.injectBriviDexThreePaidFragment()
        }
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The clone keeps the inflater's settings but swaps in a Hilt context wrapper for inflated
        // views.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // On the first attach the wrapper is still null, so the check passes; later attaches must
        // come from the same activity.
        val throughHilt = contextWrapper == null ||
                FragmentComponentManager.findActivity(contextWrapper) == activity
        require(throughHilt) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        ensureContextWrapper()
        if (!injected) {
            injected = true
            val component = generatedComponent() as PaidFragmentComponent
            this as BriviDexThreePaidFragment
            component.injectBriviDexThreePaidFragment()
        }
    }
}
