package app.filter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseBottomSheetFragment
import com.dralerex.wellemex.ui.masa.list.filter.FilterCategoryDialogFragment
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import dagger.hilt.android.internal.managers.f_2
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Bottom sheet base that serves as its own GeneratedComponentManager and hands out a
 * FragmentContextWrapper as its context.
 */
abstract class BaseCategoryFragment<T : ViewBinding> : BaseBottomSheetFragment<T>(),
    GeneratedComponentManager<Any> {
    @Volatile
    private var componentManager: f_2? = null
    private val componentLock = Any()
    private var componentContext: FragmentContextWrapper? = null
    private var contextReady = false

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = el.a_2.b(this, super.defaultViewModelProviderFactory)

    /**
     * Null only while there is no host context and contextReady is false; otherwise always the
     * wrapper, created on first need.
     */
    override fun getContext(): Context? {
        return if (super.getContext() == null && !contextReady) null else {
            ensureComponentContext()
            return componentContext
        }
    }

    /**
     * Double-checked locking on a volatile field: the manager is built at most once, even with
     * concurrent callers.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = f_2(this)
                }
            }
        }
        return componentManager!!.b();
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        // injected makes the component call run once, although either onAttach overload may run
        // and attach can repeat.
        if (!injected) {
            injected = true

            this as FilterCategoryDialogFragment
            (generatedComponent() as CityFilterCallback).run {
                onCityFilterChanged()
            }

        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity);

        // Rejects a later attach to an activity other than the one the existing wrapper was built
        // on.
        kotlin.jvm.internal.j_2.E(
            componentContext == null ||
                    f_2.c(componentContext) === activity,
            "onAttach called multiple times with different Context! " +
                    "Hilt Fragments should not be retained."
        )
        ensureComponentContext()
        if (!injected) {
            injected = true
            this as FilterCategoryDialogFragment
            (generatedComponent() as CityFilterCallback).run {
                onCityFilterChanged()
            }

        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Inflation goes through a FragmentContextWrapper, so the views get the fragment's wrapped
        // context.
        return inflater.cloneInContext(
            FragmentContextWrapper(
                inflater, this
            )
        )
    }

    /**
     * Built only once; later calls keep the first context and contextReady.
     */
    fun ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentContextWrapper(super.getContext(), this)
            contextReady = cl.a_2.a(super.getContext())
        }
    }

    private var injected = false
}
