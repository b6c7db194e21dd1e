/*
 * Gives a bottom-sheet fragment Hilt injection. On attach it builds a wrapper context, gets the
 * component from a FragmentComponentManager created on first use, and injects once, guarded by the
 * injected flag. getContext and onGetLayoutInflater then hand out Hilt wrapper contexts instead of
 * the raw host context. The view-model factory is routed through Hilt's default factories. The
 * manager is created under a double-checked lock, so concurrent first calls build only one.
 */
package app.clicks

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseBottomSheetFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base for a bottom sheet that injects once on first attach. The subclass must be
 * SellaTraSettingsFragment, or the cast in onAttach throws.
 */
abstract class HiltBaseFragment<B : ViewBinding> : BaseBottomSheetFragment<B>(), GeneratedComponentManager<Any> {

	/**
	 * Volatile so the unlocked null check in generatedComponent sees a manager that another thread
	 * published under the lock.
	 */
	@Volatile
	private var componentManager: FragmentComponentManager? = null
	/**
	 * Private monitor used only to create componentManager.
	 */
	private val componentLock = Any()
	/**
	 * Set before injecting, so a second onAttach through either overload skips injection.
	 */
	private var injected = false
	/**
	 * Built once by initContextWrapper and returned by getContext from then on; later attaches do
	 * not replace it.
	 */
	private var contextWrapper: ContextWrapper? = null
	/**
	 * Holds isFragmentGetContextFixDisabled for the context seen when the wrapper was built. When
	 * true, getContext keeps returning the wrapper even after the host context is gone.
	 */
	private var isHiltContext = false


	/**
	 * The second null check inside the lock stops two racing callers from both building a manager;
	 * the component lookup itself is delegated to the manager.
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


	/**
	 * Returns null only when the fragment has no host context and the flag is false; otherwise it
	 * builds the wrapper if needed and returns it.
	 */
	override fun getContext(): Context? {
		if (super.getContext() == null && !isHiltContext) return null

		initContextWrapper()
		return contextWrapper
	}

	/**
	 * Passes the inherited factory to getFragmentFactory, and the returned factory serves this
	 * fragment's view models.
	 */
	override val defaultViewModelProviderFactory: ViewModelProvider.Factory
		get() = DefaultViewModelFactories.getFragmentFactory(
			this,
			super.defaultViewModelProviderFactory)

	override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
		val inflater = super.onGetLayoutInflater(savedInstanceState)
	    // Clones the inflater into a Hilt wrapper context, so views inflated for this fragment
	    // carry that context.
	    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
	}

	/**
	 * If a wrapper already exists, check throws IllegalStateException unless it resolves to this
	 * same Activity, so reattaching to a different host fails at once.
	 */
	override fun onAttach(context: Activity) {
		super.onAttach(context)

		val wrapper = contextWrapper
		if (wrapper != null) {
			check(FragmentComponentManager.findActivity(wrapper) === context) { "onAttach called multiple times with different Context! Hilt Fragments should not be retained." }
		}
		initContextWrapper()
		if (!injected) {
			injected = true
			(generatedComponent() as NotificationStyle).inject(this as SellaTraSettingsFragment)
		}
	}


	/**
	 * Same wrapper setup and one-time injection as the Activity overload, but without the
	 * same-activity check.
	 */
	override fun onAttach(context: Context) {
		super.onAttach(context)
		initContextWrapper()
		if (!injected) {
			injected = true
			(generatedComponent() as NotificationStyle).inject(this as SellaTraSettingsFragment)
		}
	}
	/**
	 * Does nothing once contextWrapper is set, so the wrapper and flag always reflect the first
	 * context seen.
	 */
	private fun initContextWrapper() {
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
			isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
		}
	}
}
