/*
 * Wires this bottom-sheet fragment into Hilt by hand: one lazily built FragmentComponentManager
 * supplies the component, the host context is wrapped so getContext and the layout inflater hand
 * out Hilt's fragment context, and injection runs on the first attach. Both onAttach overloads
 * take the same wrap-then-inject path, and the injected flag keeps injection to at most one run
 * between them. The ViewModel factory also goes through Hilt's fragment factory. Attach casts this
 * to ComplainFragment, so any other subclass fails there.
 */
package app.ui.callback

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.ui2.BaseBottomSheetFragment
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import com.dralerex.wellemex.ui.profile.display.complain.ComplainFragment
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

abstract class BaseHiltFragment<T : ViewBinding> : BaseBottomSheetFragment<T>(),
   GeneratedComponentManager<Any> {
   var contextWrapper: FragmentContextWrapper? = null
   var contextReady = false
   @Volatile var componentManager: FragmentComponentManager? = null
   val componentLock = Any()
   var injected = false

   /**
    * Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
    * and the second check inside the lock keeps two threads from each creating one.
    */
   override fun generatedComponent(): Any {
      if (componentManager == null) {
         synchronized(componentLock) {
            if (componentManager == null) {
               componentManager = FragmentComponentManager(this)
            }
         }
      }
      return componentManager!!.generatedComponent()
   }

   override fun getContext(): Context? {
      // Before attach, and unless the fix flag set contextReady, this reports no context;
      // otherwise it returns the Hilt wrapper rather than the raw host context.
      return if (super.getContext() == null && !contextReady) {
         null
      } else {
         ensureContextWrapper()
         contextWrapper
      }
   }

   override val defaultViewModelProviderFactory: ViewModelProvider.Factory
      get() {
      val defaultFactory = super.defaultViewModelProviderFactory
      // Hilt's factory wraps the default one, so Hilt-annotated ViewModels get their dependencies
      // and other ViewModels still fall back to the default.
      return DefaultViewModelFactories.getFragmentFactory(this, defaultFactory)
   }

   override fun onAttach(context: Context) {
      super.onAttach(context)
      ensureContextWrapper()
      if (!injected) {
         injected = true
         // The component must implement ComplainFragmentInjector, or this cast throws.
         val componentManager = generatedComponent() as ComplainFragmentInjector
         val complainFragment = this as ComplainFragment
         componentManager.injectComplainFragment()
      }
   }

   override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
      val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
      // The inflater is cloned over a Hilt context so views inflated by this fragment can reach
      // the fragment component.
      return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
   }

   fun ensureContextWrapper() {
      // The wrapper is built only once; contextReady records the global getContext fix flag.
      if (contextWrapper == null) {
         contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this) as FragmentContextWrapper
         contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
      }
   }

   override fun onAttach(activity: Activity) {
      super.onAttach(activity)
      val w = contextWrapper
      // A wrapper left from an earlier attach must belong to this same activity; reattaching a
      // retained fragment to a new activity fails here.
      Preconditions.checkState(
         w == null || FragmentComponentManager.findActivity(w) === activity,
         "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
      )
      ensureContextWrapper()
      if (!injected) {
         injected = true
         val componentManager = generatedComponent() as ComplainFragmentInjector
         val complainFragment = this as ComplainFragment
         componentManager.injectComplainFragment()
      }
   }
}
