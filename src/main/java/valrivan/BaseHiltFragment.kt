package valrivan

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.ui2.BaseBottomSheetFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager

// Wraps the fragment context for Hilt and injects the fragment on its first attach.
abstract class BaseHiltFragment<T: o2.a_2> : BaseBottomSheetFragment<T>(), hl.b_2 {

    var contextWrapper: ViewComponentManager.FragmentContextWrapper? = null
    var contextInitialized = false

    override fun getContext(): Context? {
        // Before attach this returns null; once contextInitialized is true, the wrapper is
        // returned even without a base context.
        if (super.getContext() == null && !contextInitialized) return null
        initContext()
        return contextWrapper
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = el.a_2.b(this, super.defaultViewModelProviderFactory)

    @Volatile
    var componentManager: FragmentComponentManager? = null

    val lock: Any = Any()
    var injected = false

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = contextWrapper
        // Passes on first attach, or when re-attached to the same activity; a different activity
        // means the fragment was retained.
        kotlin.jvm.internal.j_2.E(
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
            // Set before injecting, so a second onAttach call for the same attach skips injection.
            injected = true
            val fragmentEntryPoint = b() as FragmentEntryPoint
            val fragment: WithdrawHistoryDialogFragment = this as WithdrawHistoryDialogFragment
            fragmentEntryPoint.inject()
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated here get a context tied to this fragment rather than the bare activity.
        return layoutInflater.cloneInContext(
            ViewComponentManager.FragmentContextWrapper(
                layoutInflater,
                this
            )
        )
    }

    fun initContext() {
        // Built only once; later calls keep the first base context.
        if (contextWrapper == null) {
            contextWrapper = ViewComponentManager.FragmentContextWrapper(super.context, this)
            contextInitialized = cl.a_2.a(super.getContext())
        }
    }

    override fun b(): Any? {
        // Double-checked with a volatile field, so only one component manager is created.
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
