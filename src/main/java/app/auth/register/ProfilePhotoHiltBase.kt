package app.auth.register

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.ui2.BaseFragment
import com.dralerex.wellemex.ui.authentication.register.ProfilePhotoFragment
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.android.internal.managers.f_2

/**
 * Base for ProfilePhotoFragment providing the component, a wrapped context and single injection.
 */
public abstract class ProfilePhotoHiltBase<T : o2.a_2> : BaseFragment<T>(),
    hl.b_2<Any> {
  @Volatile
  private var componentManager: f_2? = null

  private val componentLock: Any = Any()

  private var injected: Boolean = false

  public override fun b(): Any {
    // Checked again inside the lock so concurrent callers create only one manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = f_2(this)
        }
      }
    }
    return componentManager!!.b()
  }

  private var contextWrapper: ViewComponentManager.FragmentContextWrapper? = null

  private var contextWrapperInjected: Boolean = false

  /**
   * Returns null only while detached and never wrapped; otherwise always the wrapper.
   */
  public override fun getContext(): Context? {
    if (super.getContext() == null && !contextWrapperInjected) {
      return null
    }
    ensureContextWrapper()
    return contextWrapper
  }

  public override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
    return el.a_2.b(this, super.getDefaultViewModelProviderFactory())
  }

  private fun ensureContextWrapper(): Unit {
    // Built on first use and kept for the fragment's lifetime.
    if (contextWrapper == null) {
      contextWrapper = ViewComponentManager.FragmentContextWrapper(super.getContext(), this)
      contextWrapperInjected = cl.a_2.a(super.getContext())
    }
  }

  public override fun onAttach(context: Context): Unit {
    super.onAttach(context)
    ensureContextWrapper()
    // The flag makes injection run once even if both attach callbacks fire.
    if (!injected) {
      injected = true
      val injector = b() as ProfilePhotoInjector
      // Fails fast when another fragment extends this base
      this as ProfilePhotoFragment
      injector.inject()
    }
  }

  public override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val inflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState)
    // Clones the inflater so views resolve their context through this fragment.
    return inflater.cloneInContext(ViewComponentManager.FragmentContextWrapper(inflater, this))
  }

  public override fun onAttach(activity: Activity): Unit {
    super.onAttach(activity)
    val contextWrapper: ViewComponentManager.FragmentContextWrapper? = contextWrapper
    // A retained fragment re-attached to a new activity fails here instead of keeping the old
    // wrapper.
    kotlin.jvm.internal.j_2.E(contextWrapper == null || f_2.c(contextWrapper) ===
        activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
    ensureContextWrapper()
    if (!injected) {
      injected = true
      val injector = b() as ProfilePhotoInjector
      // Fails fast when another fragment extends this base
      this as ProfilePhotoFragment
      injector.inject()
    }
  }
}
