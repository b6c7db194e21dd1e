/*
 * Does the same job as the category base for the city sheet: a lazily built Hilt component, a
 * context wrapper and Hilt's ViewModel factory. The first onAttach overload to run builds the
 * wrapper, casts the component to CityCallback and calls onCityChanged() once; the shared injected
 * flag stops a second call.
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
import com.dralerex.wellemex.ui.masa.list.filter.FilterCityDialogFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Bottom sheet base that serves as its own GeneratedComponentManager and wraps its context in a
 * ContextWrapper.
 */
abstract class BaseCityFragment<T : ViewBinding> : BaseBottomSheetFragment<T>(),
    GeneratedComponentManager<Any> {
    /**
     * Double-checked locking: read without the lock, then re-checked under componentLock, so only
     * one FragmentComponentManager is built.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    private var componentContext: ContextWrapper? = null
    /**
     * True only after ensureComponentContext has built the wrapper and the Hilt flag reports the
     * getContext fix disabled.
     */
    private var contextReady = false

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Example: before attach the base context is null and contextReady is false, so null is
     * returned; once attached, the same wrapper comes back on every call.
     */
    override fun getContext(): Context? =
        if (super.getContext() == null && !contextReady) null else {
            ensureComponentContext()
            componentContext
        }

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        // Non-null here because the block above has set it.
        return componentManager!!.generatedComponent();
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as CityCallback).run {
                // Throws ClassCastException unless this fragment is a FilterCityDialogFragment;
                // onCityChanged() is then called on the component.
                this@BaseCityFragment as FilterCityDialogFragment
                onCityChanged()
            }

        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity);

        // Re-entry is allowed only with the same activity instance the existing wrapper was built
        // for.
        Preconditions.checkState(
            componentContext == null ||
                    FragmentComponentManager.findActivity(componentContext) === activity,
            "onAttach called multiple times with different Context! " +
                    "Hilt Fragments should not be retained."
        )
        ensureComponentContext()
        if (!injected) {
            injected = true
            (generatedComponent() as CityCallback).run {
                this@BaseCityFragment as FilterCityDialogFragment
                onCityChanged()
            }

        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater get a context wrapped for this fragment by
        // FragmentComponentManager.
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(
                inflater, this
            )
        )
    }

    /**
     * No-op once a wrapper exists, so repeated calls from getContext and both attach overloads are
     * cheap.
     */
    fun ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    private var injected = false
}
