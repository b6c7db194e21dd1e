/*
 * Shows the result of checking one ticket. initView reads a MasaModel from the host activity's
 * intent and the ticket id from the navigation arguments, puts the layout into its loading state,
 * and then launches a TicketControlRequest bound to this fragment in the lifecycle scope. The
 * back, close and new-check buttons all just pop the navigation back stack. ticketControlRequest
 * starts the same check again from outside a coroutine.
 */
package com.dralerex.wellemex.ui.ticket

import app.wellemex.common.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding.TicketResultBinding
import com.dralerex.wellemex.ui.brividex.MasaModel
import androidx.core.content.IntentCompat
import app.ticket.ui.HiltFragment
import core.TicketControlFragmentArgs
import extensions.hide
import extensions.show
import kotlinx.coroutines.launch

class TicketResultFragment :
    HiltFragment<TicketResultBinding>() {
    lateinit var contentHelper: AnalyticsTracker
    /**
     * Stays null when the host intent has no such extra.
     */
    var masaModel: MasaModel? = null

    val viewModel: TicketControlViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TicketResultBinding {
        return TicketResultBinding.inflate(inflater, container, false)
    }

    override fun initView(viewBinding: TicketResultBinding, savedInstanceState: Bundle?) {

        // IntentCompat chooses the typed or the older untyped lookup by API level, so this works
        // across Android versions.
        masaModel = IntentCompat.getParcelableExtra(
            requireActivity().intent,
            "MASA_MODEL_EXTRA_KEY",
            MasaModel::class.java
        )
        // navArgs reads the arguments bundle lazily, on the first access to args.
        val args: TicketControlFragmentArgs by navArgs()
        viewBinding.apply {
            imageButtonBack.setOnClickListener { findNavController().popBackStack() }
        }
        setLoading(true)
        val ticketId = args.ticketId

        // lifecycleScope cancels the request if the fragment is destroyed first.
        lifecycleScope.launch {

            TicketControlRequest(this@TicketResultFragment, ticketId)()
        }

        viewBinding.apply {
            buttonClose.setOnClickListener {
                findNavController().popBackStack()
            }
            buttonNewTicketControl.setOnClickListener {
                findNavController().popBackStack()
            }
        }
    }

    /**
     * The !! throws if this is read before the view exists or after it is destroyed.
     */
    val viewBinding: TicketResultBinding
        get() = binding!!

    /** Checks ticketId and shows the result. */
    suspend fun controlTicket(ticketId: String) {
        TicketControlRequest(this, ticketId)()
    }

    /** Checks ticketId again and shows the result (the retry of the network error dialog). */
    fun ticketControlRequest(ticketId: String) {
        // Wraps the suspend call in a coroutine so that callers which cannot suspend can still
        // trigger it.
        lifecycleScope.launch { controlTicket(ticketId) }
    }

    companion object {
        private const val DEFAULT_VALUE = 0

    }

    /**
     * Passing true hides the result buttons and texts, and passing false shows them again.
     */
    fun setLoading(loading: Boolean) {
        viewBinding.apply {
            if (!loading) {
                buttonNewTicketControl.show()
                buttonClose.show()
                actionButton.show()
                titleText.show()
                messageText.show()
                textViewCounter.show()
                progressIndicator.show()
            } else {
                buttonNewTicketControl.hide()
                buttonClose.hide()
                actionButton.hide()
                titleText.hide()
                messageText.hide()
                textViewCounter.hide()
                progressIndicator.hide()
            }
        }
    }


}
