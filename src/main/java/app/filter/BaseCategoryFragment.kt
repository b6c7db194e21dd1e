/*
 * Gives a bottom sheet a lazily built Hilt component, a wrapped context and Hilt's ViewModel
 * factory. On first attach it builds the context wrapper, casts the component to
 * CityFilterCallback and calls onCityFilterChanged() once. The injected flag, shared by both
 * onAttach overloads, stops a second call.
 */
package app.filter

import android.content.ContextWrapper
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.Preconditions
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseBottomSheetFragment
import com.dralerex.wellemex.ui.masa.list.filter.FilterCategoryDialogFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Bottom sheet base that serves as its own GeneratedComponentManager and hands out a
 * ContextWrapper as its context.
 */
abstract class BaseCategoryFragment<T : ViewBinding> : BaseBottomSheetFragment<T>(),
    GeneratedComponentManager<Any> {
    /**
     * Volatile plus the lock below give double-checked creation: the unlocked read skips locking
     * once set, and the locked re-check stops two threads from building two managers.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    private var componentContext: ContextWrapper? = null
    /**
     * Only set together with componentContext, so when it is true the wrapper already exists and
     * getContext never builds one from a null base context.
     */
    private var contextReady = false

    /**
     * Hilt's fragment factory, falling back to the base class factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun getContext(): Context? {
        // Null only when the base context is null and contextReady is false; otherwise the wrapper
        // is returned, even after detach if contextReady is true.
        return if (super.getContext() == null && !contextReady) null else {
            ensureComponentContext()
            return componentContext
        }
    }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent();
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        if (!injected) {
            injected = true

            // Throws ClassCastException unless this instance is a FilterCategoryDialogFragment;
            // the cast result is not kept.
            this as FilterCategoryDialogFragment
            (generatedComponent() as CityFilterCallback).run {
                onCityFilterChanged()
            }

        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity);

        // A wrapper from an earlier attach must belong to this same activity instance; a different
        // activity fails with IllegalStateException.
        Preconditions.checkState(
            componentContext == null ||
                    FragmentComponentManager.findActivity(componentContext) === activity,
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
        // Inflation goes through a ContextWrapper, so the views get the fragment's wrapped
        // context.
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(
                inflater, this
            )
        )
    }

    /**
     * Builds the wrapper once; later calls keep the first wrapper and the first contextReady
     * value.
     */
    fun ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    private var injected = false
}
