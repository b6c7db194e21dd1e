package app.auth.register

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.ui2.BaseFragment
import com.dralerex.wellemex.ui.authentication.register.AddProfilePhotoFragment
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.android.internal.managers.f_2

/**
 * Base for AddProfilePhotoFragment that supplies the component, a wrapped context and one-time
 * injection.
 */
public abstract class AddProfilePhotoHiltBase<T : o2.a_2> : BaseFragment<T>(),
    hl.b_2<Any> {
  @Volatile
  private var componentManager: f_2? = null

  private val componentLock: Any = Any()

  private var injected: Boolean = false

  public override fun b(): Any {
    // Double-checked locking; the volatile field makes the created manager visible to other
    // threads.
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
   * Once wrapped, callers get the wrapper, never the raw host context.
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
    // Created once; later attaches reuse the first wrapper.
    if (contextWrapper == null) {
      contextWrapper = ViewComponentManager.FragmentContextWrapper(super.getContext(), this)
      contextWrapperInjected = cl.a_2.a(super.getContext())
    }
  }

  public override fun onAttach(context: Context): Unit {
    super.onAttach(context)
    ensureContextWrapper()
    // Guards against injecting twice, since both onAttach overloads can run.
    if (!injected) {
      injected = true
      val injector = b() as AddProfilePhotoInjector
      // Fails fast when another fragment extends this base
      this as AddProfilePhotoFragment
      injector.inject()
    }
  }

  public override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val inflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState)
    // Inflated views get a context tied to this fragment.
    return inflater.cloneInContext(ViewComponentManager.FragmentContextWrapper(inflater, this))
  }

  public override fun onAttach(activity: Activity): Unit {
    super.onAttach(activity)
    val contextWrapper: ViewComponentManager.FragmentContextWrapper? = contextWrapper
    // Rejects a re-attach to a different activity, since the existing wrapper holds the first one.
    kotlin.jvm.internal.j_2.E(contextWrapper == null || f_2.c(contextWrapper) ===
        activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
    ensureContextWrapper()
    if (!injected) {
      injected = true
      val injector = b() as AddProfilePhotoInjector
      // Fails fast when another fragment extends this base
      this as AddProfilePhotoFragment
      injector.inject()
    }
  }
}
