/*
 * A Hilt bottom sheet wired by hand. It creates its component on demand, wraps its context and
 * layout inflater so they carry that component, and swaps in Hilt's view-model factory for
 * viewModels(). In initView it reads the cancel model from the arguments, subscribes to UI state
 * and one-off actions for the view's lifetime, and then starts the request.
 */
package app.ticketcancel

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.binding.TicketCancelBinding
import app.deeplink.showDialog
import app.ui.actions.ClickActionListener
import app.ui2.BaseBottomSheetFragment
import com.dralerex.wellemex.ui.profile.ticketcancel.CancelUiStateRenderer
import com.dralerex.wellemex.ui.profile.ticketcancel.TicketCancelViewModel
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The cancel-ticket sheet opened from the ticket detail screen: shows the refund policy and
 * amount, asks for a reason and cancels the ticket. The ticket comes as a [TicketCancelModel]
 * under EXTRAS_TICKET_CANCEL_MODEL; after a cancel [resultHandler] gets the ticket id.
 */
class CancelTicketFragment : BaseBottomSheetFragment<TicketCancelBinding>(), GeneratedComponentManager<Any> {

    /**
     * Built on first access through defaultViewModelProviderFactory below, so Hilt's factory
     * creates it.
     */
    val viewModel: TicketCancelViewModel by viewModels()

    /**
     * Set by the opener; if it is left null, a successful cancel just closes the sheet.
     */
    var resultHandler: ((String) -> Unit)? = null

    /**
     * Volatile so that a manager set by one thread is seen by others in the double-checked
     * creation below.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    private var contextWrapper: Context? = null
    private var contextFixDisabled = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TicketCancelBinding =
        TicketCancelBinding.inflate(inflater, container, false)

    override fun initView(binding: TicketCancelBinding, savedInstanceState: Bundle?) {
        // With no arguments or no entry, the model is null, and it is still handed to the view
        // model.
        val cancelModel = arguments?.let {
            BundleCompat.getParcelable(it, "EXTRAS_TICKET_CANCEL_MODEL", TicketCancelModel::class.java)
        }
        viewModel.uiState.observe(viewLifecycleOwner, CancelUiStateRenderer(this))
        // Both observers are tied to viewLifecycleOwner and stop with the view. On Success, the
        // handler runs only once the message dialog is dismissed, with a null ticket id passed as
        // an empty string, and then the sheet closes.
        viewModel.actions.observe(viewLifecycleOwner) { action ->
            when (action) {
                is ViewAction.Success -> showDialog(viewModel, action.message, onDismiss = {
                    resultHandler?.invoke(action.ticketId.orEmpty())
                    dismiss()
                })
                is ViewAction.Error -> showDialog(viewModel, action.message)
                // Reuses ClickActionListener with action 22 by passing it the refund policy button
                // as the clicked view.
                ViewAction.RefundPolicy -> ClickActionListener(this, 22).onClick(binding.buttonRefundPolicy)
            }
        }
        // The model must be set before request(), which loads the reasons for it.
        viewModel.cancelInfo = cancelModel
        viewModel.request()
    }

    /**
     * Checks once without the lock and again inside it, so only the first caller builds the
     * manager and later calls skip synchronization.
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
     * Before attach this returns null. Afterwards it returns the wrapper built at the first
     * attach. After detach it returns null again, unless the Hilt flag read at attach says
     * otherwise, in which case the old wrapper is still returned.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextFixDisabled) {
            return null
        }
        initContextWrapper()
        return contextWrapper
    }

    private fun initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        initContextWrapper()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated for this sheet get a context that carries the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    /**
     * Hilt's factory wraps the default one, so viewModels() builds injected view models.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
