/*
 * Supplies the profile photo fragment with a Hilt component created on first use, a context and
 * inflater wrapped around that component, and a ViewModel factory passed through Hilt's default
 * factories. Whichever onAttach overload runs first builds the context wrapper, casts the
 * component to the injector and calls inject; later calls only ensure the wrapper exists. The
 * Activity overload also checks that a reattach uses the same activity. While detached, getContext
 * returns null unless the Hilt flag says otherwise.
 */
package app.auth.register

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.ui2.BaseFragment
import com.dralerex.wellemex.ui.authentication.register.ProfilePhotoFragment
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager

public abstract class ProfilePhotoHiltBase<T : ViewBinding> : BaseFragment<T>(),
    GeneratedComponentManager<Any> {
  /**
   * Volatile lets the lock-free first null check in generatedComponent see a manager that another
   * thread has already assigned.
   */
  @Volatile
  private var componentManager: FragmentComponentManager? = null

  private val componentLock: Any = Any()

  /**
   * Set before inject so that injection happens once per instance across both attach paths.
   */
  private var injected: Boolean = false

  public override fun generatedComponent(): Any {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = FragmentComponentManager(this)
        }
      }
    }
    // Only reached after the manager has been assigned above, so the non-null assertion holds.
    return componentManager!!.generatedComponent()
  }

  private var contextWrapper: ViewComponentManager.FragmentContextWrapper? = null

  /**
   * Copied from FragmentGetContextFix when the wrapper is made. If true, getContext hands out the
   * wrapper even without a base context.
   */
  private var contextWrapperInjected: Boolean = false

  public override fun getContext(): Context? {
    if (super.getContext() == null && !contextWrapperInjected) {
      return null
    }
    ensureContextWrapper()
    return contextWrapper
  }

  public override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

  private fun ensureContextWrapper(): Unit {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this) as ViewComponentManager.FragmentContextWrapper
      contextWrapperInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
    }
  }

  public override fun onAttach(context: Context): Unit {
    super.onAttach(context)
    ensureContextWrapper()
    if (!injected) {
      injected = true
      val injector = generatedComponent() as ProfilePhotoInjector
      // Fails fast when another fragment extends this base
      this as ProfilePhotoFragment
      injector.inject()
    }
  }

  public override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val inflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState)
    // The cloned inflater makes views inflated by this fragment see the component-wrapped context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
  }

  public override fun onAttach(activity: Activity): Unit {
    super.onAttach(activity)
    val contextWrapper: ViewComponentManager.FragmentContextWrapper? = contextWrapper
    // Fails with IllegalStateException if the wrapper was built for a different activity than this
    // one.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) ===
        activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
    ensureContextWrapper()
    if (!injected) {
      injected = true
      val injector = generatedComponent() as ProfilePhotoInjector
      // Fails fast when another fragment extends this base
      this as ProfilePhotoFragment
      injector.inject()
    }
  }
}
