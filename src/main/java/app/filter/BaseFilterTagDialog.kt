package app.filter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.ui2.BaseBottomSheetFragment
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.android.internal.managers.f_2

/**
 * Base for Hilt-style tag filter dialogs: it lazily builds one component manager, wraps the
 * fragment context once and runs onCategoriesChanged on the first attach only.
 */
abstract class BaseFilterTagDialog<T : o2.a_2> : BaseBottomSheetFragment<T>(), hl.b_2 {
    @JvmField
    var componentContext: ViewComponentManager.FragmentContextWrapper? = null
    @JvmField
    val componentLock = Any()
    @JvmField
    var injected = false
    @JvmField
    @Volatile
    var componentManager: f_2? = null
    @JvmField
    var contextReady = false

    /**
     * Double-checked locking. The outer check skips the lock once componentManager (volatile) is
     * set. The inner check stops two threads from each creating an f_2.
     */
    final override fun b(): Any {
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
     * The wrapper is built only once, so a later attach keeps the first wrapper. contextReady
     * keeps the cl.a_2.a result for the context seen at that moment.
     */
    fun initComponentContext() {
        if (componentContext == null) {
            componentContext = ViewComponentManager.FragmentContextWrapper(super.getContext(), this)
            contextReady = cl.a_2.a(super.getContext())
        }
    }

    // Returns null while the fragment is not attached.
    final override fun getContext(): Context? {
        // Once contextReady is true, the wrapper is still returned after super.getContext() turns
        // null.
        return if (super.getContext() == null && !contextReady) null else {
            initComponentContext()
            componentContext
        }
    }

    /**
     * Both onAttach overloads can run. The injected flag keeps onCategoriesChanged to a single
     * call.
     */
    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContext
        // The condition holds only when no wrapper exists yet or f_2.c returns this same activity
        // for it.
        kotlin.jvm.internal.j_2.E(
            wrapper == null || f_2.c(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentContext()
        if (!injected) {
            // The flag is set before the callback runs, so any later onAttach skips it.
            injected = true
            val component = b() as CategoryCallback
            val dialog = this as com.dralerex.wellemex.ui.masa.list.filter.FilterTagDialogFragment
            component.onCategoriesChanged()
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        if (!injected) {
            injected = true
            val component = b() as CategoryCallback
            val dialog = this as com.dralerex.wellemex.ui.masa.list.filter.FilterTagDialogFragment
            component.onCategoriesChanged()
        }
    }

    /**
     * The clone gives views inflated for this dialog a context wrapped for this fragment.
     */
    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(ViewComponentManager.FragmentContextWrapper(layoutInflater, this))
    }

    final override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        // The superclass factory is passed on together with this fragment.
        return el.a_2.b(this, super.getDefaultViewModelProviderFactory())
    }
}
