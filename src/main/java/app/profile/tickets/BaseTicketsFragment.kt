/*
 * Provides the Hilt injection setup for ProfileTicketsFragment. It lazily creates a
 * FragmentComponentManager and wraps both the context and the layout inflater so the component is
 * reachable from them. It injects the fragment when it attaches. Both onAttach overloads run
 * initContextWrapper and then inject, and the injected flag turns the second call into a no-op.
 * The default ViewModel factory is also routed through Hilt.
 */
package app.profile.tickets

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseFragment
import com.dralerex.wellemex.ui.profile.tickets.ProfileTicketsFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base fragment that sets up the Hilt component of [ProfileTicketsFragment] and injects it on attach.
 */
abstract class BaseTicketsFragment<T : ViewBinding> : BaseFragment<T>(), GeneratedComponentManager<Any> {
  /**
   * Volatile, so the double-checked lock in componentManager sees a fully built instance across
   * threads.
   */
  @Volatile
  private var componentManager: FragmentComponentManager? = null
  private val componentLock = Any()
  private var injected = false
  private var contextWrapper: FragmentContextWrapper? = null
  /**
   * Set from FragmentGetContextFix. When true, getContext keeps returning the wrapper even after
   * the host context is gone.
   */
  private var contextCreated = false

  /**
   * Returns the component managed by this.
   */
  override fun generatedComponent(): Any = componentManager().generatedComponent()

  override fun getContext(): Context? {
    // Returns null only when the fragment is detached and contextCreated is false.
    if (super.getContext() == null && !contextCreated) {
      return null
    }
    initContextWrapper()
    return contextWrapper
  }

  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() =
      DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

  private fun componentManager(): FragmentComponentManager {
    if (componentManager == null) {
      synchronized(componentLock) {
        if (componentManager == null) {
          componentManager = FragmentComponentManager(this)
        }
      }
    }
    // Non-null here, because the block above assigns it when it is missing.
    return componentManager!!
  }

  private fun initContextWrapper() {
    if (contextWrapper == null) {
      // The wrapper is built once and reused; reattaching to a different activity is caught by the
      // check in onAttach(Activity).
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this) as FragmentContextWrapper
      contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
    }
  }

  protected open fun inject() {
    if (!injected) {
      // The flag is set before injecting, so a reentrant call does not inject twice.
      injected = true
      (generatedComponent() as ProfileTicketsFragment_GeneratedInjector).injectProfileTicketsFragment(this as ProfileTicketsFragment)
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    initContextWrapper()
    inject()
  }

  override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val inflater = super.onGetLayoutInflater(savedInstanceState)
    // Views inflated through this clone see the wrapped context, which carries the fragment's
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
  }

  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    // Fails if the existing wrapper belongs to a different activity than the one now attaching.
    check(
      contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper!!) === activity
    ) {
      "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
    }
    initContextWrapper()
    inject()
  }
}
