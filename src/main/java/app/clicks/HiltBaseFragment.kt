package app.clicks

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.ui2.BaseBottomSheetFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper

/**
 * Base for a bottom sheet that injects once on first attach. The subclass must be
 * SellaTraSettingsFragment, or the cast in onAttach throws.
 */
abstract class HiltBaseFragment<B : o2.a_2> : BaseBottomSheetFragment<B>(), hl.b_2 {

	@Volatile
	private var componentManager: FragmentComponentManager? = null
	private val componentLock = Any()
	private var injected = false
	private var contextWrapper: FragmentContextWrapper? = null
	private var isHiltContext = false


	/**
	 * Double-checked locking on the volatile field means concurrent callers create at most one
	 * FragmentComponentManager.
	 */
	override fun b(): Any {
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
		// Before attach, when no Hilt context has been recorded, this returns null rather than
		// wrapping a null base context.
		if (super.getContext() == null && !isHiltContext) return null

		initContextWrapper()
		return contextWrapper
	}

	override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory
		= el.a_2.b(
			this,
			super.getDefaultViewModelProviderFactory())

	override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
		val inflater = super.onGetLayoutInflater(savedInstanceState)
	    // Views inflated through this clone receive a FragmentContextWrapper tied to this
	    // fragment.
	    return inflater.cloneInContext(FragmentContextWrapper(inflater, this))
	}

	override fun onAttach(context: Activity) {
		super.onAttach(context)

		val wrapper = contextWrapper
		if (wrapper != null) {
			// A re-attach must resolve to the same activity. A different one fails check() with
			// IllegalStateException.
			check(FragmentComponentManager.findActivity(wrapper) === context) { "onAttach called multiple times with different Context! Hilt Fragments should not be retained." }
		}
		initContextWrapper()
		// The flag keeps a second onAttach from injecting again.
		if (!injected) {
			injected = true
			(b() as NotificationStyle).inject(this as SellaTraSettingsFragment)
		}
	}


	override fun onAttach(context: Context) {
		super.onAttach(context)
		initContextWrapper()
		if (!injected) {
			injected = true
			(b() as NotificationStyle).inject(this as SellaTraSettingsFragment)
		}
	}
	private fun initContextWrapper() {
		if (contextWrapper == null) {
			contextWrapper = FragmentContextWrapper(super.getContext(), this)
			isHiltContext = cl.a_2.a(super.getContext())
		}
	}
}
