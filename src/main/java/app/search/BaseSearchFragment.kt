package app.search

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.factory.createFactory
import app.hilt.isGeneratedKeyAbsent
import app.ui2.BaseFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import kotlin.jvm.internal.j_2

abstract class BaseSearchFragment<T : o2.a_2> : BaseFragment<T>(), hl.b_2<Any?> {
    @Volatile
    private var componentManager: FragmentComponentManager? = null

    private val componentLock = Any()
    private var contextWrapper: FragmentContextWrapper? = null
    private var contextAttached = false
    private var attached = false

    override fun b(): Any {
        // Double-checked creation; @Volatile lets the unlocked read see a fully built manager.
        val manager = componentManager ?: synchronized(componentLock) {
            componentManager ?: FragmentComponentManager(this).also { componentManager = it }
        }
        return manager.generatedComponent()
    }

    /**
     * Returns null before any attach; after that it always returns the wrapper, which is built on
     * first use.
     */
    override fun getContext(): Context? =
        if (super.getContext() == null && !contextAttached) {
            null
        } else {
            initContextWrapper()
            contextWrapper
        }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        createFactory(this, super.getDefaultViewModelProviderFactory())

    private fun initContextWrapper() {
        // Built once; later calls keep the first wrapper and the first contextAttached value.
        if (contextWrapper == null) {
            contextWrapper = FragmentContextWrapper(super.getContext(), this)
            contextAttached = isGeneratedKeyAbsent(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        initContextWrapper()
        // Inject only once, whichever onAttach runs first
        if (!attached) {
            attached = true
            (b() as SearchFragmentInjector).injectSearchFragment()
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Inflated views get a context wrapped for this fragment, not the raw host context.
        return inflater.cloneInContext(FragmentContextWrapper(inflater, this))
    }

    /**
     * Both onAttach overloads can run for one attach; the shared attached flag keeps injection to
     * a single run.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        val wrapper = contextWrapper
        // A repeat attach must come from the activity behind the existing wrapper, or this fails
        // with the message.
        j_2.E(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments" +
                    " should not be retained."
        )
        initContextWrapper()
        if (!attached) {
            attached = true
            (b() as SearchFragmentInjector).injectSearchFragment()
        }
    }
}
