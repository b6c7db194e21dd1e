package cardsui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.ui2.BaseFragment
import com.dralerex.wellemex.ui.masa.payment.cards.CreditCardFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper

/**
 * Base for the card-entry screen. Injection runs once on first attach, and the subclass must be
 * CreditCardFragment, or the cast throws.
 */
abstract class HiltCreditCardFragmentBase<B : o2.a_2>: BaseFragment<B>(), hl.b_2 {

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
			val component = b() as MessageData
			this as CreditCardFragment
			component.inject()
		}
	}


	override fun onAttach(context: Context) {
		super.onAttach(context)
		initContextWrapper()
		if (!injected) {
			injected = true
			val component = b() as MessageData
			this as CreditCardFragment
			component.inject()
		}
	}
	private fun initContextWrapper() {
		if (contextWrapper == null) {
			contextWrapper = FragmentContextWrapper(super.getContext(), this)
			isHiltContext = cl.a_2.a(super.getContext())
		}
	}
}
