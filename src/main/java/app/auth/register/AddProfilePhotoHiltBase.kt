/*
 * Gives the add-photo fragment a Hilt component built lazily, a context and layout inflater
 * wrapped around that component, and a ViewModel factory routed through Hilt's defaults. Both
 * onAttach overloads create the context wrapper, and the first of them to run casts the component
 * to the injector and calls inject. The attach check rejects reuse with a different activity.
 * While detached, getContext stays null unless the Hilt flag keeps the wrapper visible.
 */
package app.auth.register

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.ui2.BaseFragment
import com.dralerex.wellemex.ui.authentication.register.AddProfilePhotoFragment
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager

public abstract class AddProfilePhotoHiltBase<T : ViewBinding> : BaseFragment<T>(),
    GeneratedComponentManager<Any> {
  /**
   * Volatile so the unlocked null check in generatedComponent sees a manager that another thread
   * has already published.
   */
  @Volatile
  private var componentManager: FragmentComponentManager? = null

  private val componentLock: Any = Any()

  /**
   * Guards inject so it runs once, even though both onAttach overloads lead to it.
   */
  private var injected: Boolean = false

  /**
   * Double-checked locking: the lock is taken only while no manager exists, and the second check
   * stops two threads from each creating one.
   */
  public override fun generatedComponent(): Any {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = FragmentComponentManager(this)
        }
      }
    }
    return componentManager!!.generatedComponent()
  }

  private var contextWrapper: ViewComponentManager.FragmentContextWrapper? = null

  /**
   * True when FragmentGetContextFix is disabled; getContext then keeps returning the wrapper after
   * the fragment loses its base context.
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
      // Throws ClassCastException if the component does not implement AddProfilePhotoInjector.
      val injector = generatedComponent() as AddProfilePhotoInjector
      // Fails fast when another fragment extends this base
      this as AddProfilePhotoFragment
      injector.inject()
    }
  }

  public override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val inflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState)
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
  }

  public override fun onAttach(activity: Activity): Unit {
    super.onAttach(activity)
    val contextWrapper: ViewComponentManager.FragmentContextWrapper? = contextWrapper
    // Throws IllegalStateException when an existing wrapper belongs to a different activity than
    // the one now attaching.
    dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) ===
        activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
    ensureContextWrapper()
    if (!injected) {
      injected = true
      val injector = generatedComponent() as AddProfilePhotoInjector
      // Fails fast when another fragment extends this base
      this as AddProfilePhotoFragment
      injector.inject()
    }
  }
}
