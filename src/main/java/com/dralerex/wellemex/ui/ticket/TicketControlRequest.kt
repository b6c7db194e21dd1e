/*
 * Runs a ticket-control lookup for a scanned id and shows the outcome on a TicketResultFragment.
 * The invoke operator observes the view model's ticketControl result with the fragment's view
 * lifecycle, so updates stop when that view is destroyed. Each emitted NetworkResult sets the
 * fragment's loading flag, progress indicator and text views. A success is split by its
 * currentStatus string into a welcome with a counter, or an invalid-ticket look for cancelled and
 * expired tickets. A 404 error opens a blocking dialog that leaves the screen, and other errors
 * offer a retry that calls back into the fragment.
 */
package com.dralerex.wellemex.ui.ticket

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.dralerex.wellemex.R
import app.dialog.DialogHelper
import extensions.gone
import extensions.visible
import java.text.SimpleDateFormat
import java.util.Locale
import androidx.viewbinding.ViewBindings
import androidx.core.content.ContextCompat
import com.dralerex.wellemex.ui.profile.tickets.parseDate
import app.api.NetworkResult

/**
 * Reads and writes the fragment's viewModel, viewBinding, masaModel, contentHelper and setLoading
 * directly, so those members must stay reachable from this class.
 */
class TicketControlRequest(
    private val fragment: TicketResultFragment,
    private val ticketId: String,
) {
    /**
     * Each call adds a new observer to whatever ticketControl returns; earlier observers stay
     * attached until the view lifecycle ends.
     */
    suspend operator fun invoke() {

        fragment.viewModel.ticketControl(ticketId)
            .observe(fragment.viewLifecycleOwner) {
                when (it) {
                    // EmptyResult is treated like Loading: the fragment is marked busy and the
                    // spinner stays up until a success or error arrives.
                    NetworkResult.EmptyResult, NetworkResult.Loading -> {
                        fragment.setLoading(true)
                        fragment.viewBinding.progressIndicator.visible()
                    }
                    is NetworkResult.SuccessResult -> {
                        fragment.setLoading(false)
                        fragment.viewBinding.progressIndicator.gone()
                        val ticketControlResponse = it.data

                        // The match is case-sensitive and has no else branch, so any other status
                        // leaves the views unchanged apart from the cleared loading state.
                        when (ticketControlResponse.currentStatus) {
                            "Issued" -> {
                                // The analytics event is logged only when masaModel, its start and
                                // the parsed date are all non-null; otherwise it is skipped and
                                // the welcome text is still set.
                                fragment.masaModel?.start?.let { start ->
                                    start.parseDate()?.let { date ->
                                        val dateFormat =
                                            SimpleDateFormat(
                                                "dd MMMM, yyyy",
                                                Locale.forLanguageTag("tr")
                                            )
                                        // Calling toString on a nullable title or id stores the
                                        // text "null" instead of dropping the key; the date shows
                                        // the month name in Turkish, e.g. "05 Mart, " followed by
                                        // the year.
                                        val bundle = bundleOf(
                                            "item_name" to fragment.masaModel?.title.toString(),
                                            "item_id" to fragment.masaModel?.id.toString(),
                                            "date" to dateFormat.format(date)
                                        )
                                        fragment.contentHelper.logEvent(
                                            bundle,
                                            "event_details_view_ticketscan"
                                        )
                                    }
                                }
                                // A null name part becomes an empty string and can leave two
                                // adjacent spaces; replace collapses each non-overlapping pair, so
                                // two spaces become one but three become two.
                                fragment.viewBinding.messageText.text = fragment.getString(
                                    R.string.ticket_control_welcome_args,
                                    ticketControlResponse.name ?: "",
                                    ticketControlResponse.surName ?: "",
                                    ticketControlResponse.masaName ?: ""
                                ).replace("  ", " ")

                                // A missing count is shown as 0.
                                fragment.viewBinding.textViewCounter.text = fragment.getString(
                                    R.string.control_count_args,
                                    ticketControlResponse.ticketControlCount ?: 0
                                )
                            }
                            "Cancelled" -> {
                                // Cancelled and Expired get the same brown tint, close icon,
                                // hidden counter and invalid-ticket title, and differ only in the
                                // message text; INVISIBLE keeps the counter's space in the layout.
                                fragment.viewBinding.actionButton.backgroundTintList =
                                    ColorStateList.valueOf(
                                        ContextCompat.getColor(
                                            fragment.requireContext(),
                                            R.color.masa_brown
                                        )
                                    )

                                fragment.viewBinding.actionButton.setImageResource(R.drawable.ic_close_65)
                                fragment.viewBinding.textViewCounter.visibility = View.INVISIBLE
                                fragment.viewBinding.titleText.text =
                                    fragment.getString(R.string.invalid_ticket)

                                fragment.viewBinding.messageText.text =
                                    fragment.getString(R.string.ticket_cancelled)

                            }
                            "Expired" -> {
                                fragment.viewBinding.actionButton.backgroundTintList =
                                    ColorStateList.valueOf(
                                        ContextCompat.getColor(
                                            fragment.requireContext(),
                                            R.color.masa_brown
                                        )
                                    )

                                fragment.viewBinding.actionButton.setImageResource(R.drawable.ic_close_65)
                                fragment.viewBinding.textViewCounter.visibility = View.INVISIBLE
                                fragment.viewBinding.titleText.text =
                                    fragment.getString(R.string.invalid_ticket)

                                fragment.viewBinding.messageText.text =
                                    fragment.getString(R.string.ticket_control_ended)
                            }
                        }
                    }
                    is NetworkResult.ErrorResult -> {
                        fragment.viewBinding.progressIndicator.gone()

                        // The error code picks between the not-found dialog and the shared retry
                        // dialog.
                        when (it.errorResponse.code) {
                            404 -> {
                                val context = fragment.requireContext()
                                val onPositiveButtonClick = View.OnClickListener {
                                    fragment.findNavController().navigateUp()
                                }
                                val view = LayoutInflater.from(context)
                                    .inflate(R.layout.ticket_control_invalid_ticket_dialog_layout, null, false)
                                // missingId is moved to each view just before it is looked up, so
                                // on failure it names the first absent view; e.g. with button
                                // present but imageView10 absent, the exception reports
                                // imageView10.
                                var missingId = R.id.button
                                val button: Button? = ViewBindings.findChildViewById(view, R.id.button)
                                if (button != null) {
                                    missingId = R.id.imageView10
                                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.imageView10) != null) {
                                        missingId = R.id.textViewContent
                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.textViewContent) != null) {
                                            missingId = R.id.textViewTitle
                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.textViewTitle) != null) {
                                                // The cast requires the dialog layout's root to be a
                                                // LinearLayout.
                                                val layout = view as LinearLayout
                                                // show the inflated layout in a dialog
                                                val builder = AlertDialog.Builder(context)
                                                val params = builder
                                                params.setView(layout)
                                                // Back presses and outside taps cannot close the
                                                // dialog, so the button is the only way out.
                                                params.setCancelable(false)
                                                val dialog = builder.create()
                                                dialog.show()
                                                // A click first navigates up from the result screen,
                                                // then dismisses the dialog.
                                                button.setOnClickListener { clicked ->
                                                    onPositiveButtonClick.onClick(clicked)
                                                    dialog.dismiss()
                                                }
                                                // Leaves the observer lambda so the exception below
                                                // is reached only when a lookup failed.
                                                return@observe
                                            }
                                        }
                                    }
                                }
                                val resourceName = view.resources.getResourceName(missingId)
                                throw NullPointerException("Missing required view with ID: " + resourceName)
                            }
                            else -> {
                                // Retry asks the fragment to run the control request again with
                                // the same ticket id; the server's detail text is passed as the
                                // message.
                                DialogHelper.showNetworkErrorDialog(fragment.requireContext(),
                                    retry = {
                                        fragment.ticketControlRequest(ticketId)
                                    },
                                    errorMessage = it.errorResponse.detail
                                )
                            }
                        }
                    }
                }

            }
    }
}
