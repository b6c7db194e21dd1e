/*
 * ViewClickListener is a single click handler whose behaviour is chosen by kind, with target,
 * extra and payload cast to whatever that branch needs. One branch puts a chat row into a pending
 * state and calls its mute callback. Another opens a publish dialog. Two others serve the filter
 * dialogs: one rebuilds the filter query with the chosen cities, and one opens a date picker. The
 * remaining branches handle notification rows: they report the click, then go to a profile, follow
 * a deep link or open a masa detail screen. Every branch runs once per click and keeps no state
 * between clicks.
 */
package app.chat

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CalendarView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import app.binding.ChatListItemBinding
import app.binding.DatePickerDialogBinding
import app.clicks2.DispatchClickListener
import app.auth.register.FragmentClickListener
import extensions.makeVisible
import app.deeplink.handleDeepLink
import app.dialog.DialogCancelClickListener
import app.dialog.PublishDialogClickListener
import app.filter.CalendarDateListener
import app.notification.NotificationAdapter
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.sellatra.list.Items
import com.dralerex.wellemex.ui.common.CommunicationViewModel
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.brividex.preview.MasaPreviewActivity
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.dralerex.wellemex.ui.masa.list.filter.FilterCityDialogFragment
import com.dralerex.wellemex.ui.masa.list.filter.FilterCityViewModel
import com.dralerex.wellemex.ui.masa.list.filter.FilterDialogFragment
import com.dralerex.wellemex.ui.notification.NotificationModel
import java.util.Calendar
import masa.listeners.DialogDismissClickListener
import androidx.navigation.NavArgsLazy
import androidx.navigation.Navigation

/**
 * kind selects the branch in onClick, and any value outside 0 to 5 takes the else branch, which
 * expects a NotificationAdapter, a MasaViewHolder and a NotificationModel.
 */
class ViewClickListener(val target: Any, val extra: Any, val payload: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val binding = target as ChatListItemBinding
                val adapter = extra as ChatListAdapter
                val item = payload as Items
                // INVISIBLE rather than GONE keeps the text's layout space while the progress
                // indicator is shown.
                binding.textViewSetRead.visibility = View.INVISIBLE
                binding.circularProgressSetRead.makeVisible()
                // muteListener is nullable; when it is unset, the row still switches to progress
                // but nothing further happens.
                adapter.muteListener?.invoke(item)
            }
            1 -> {
                val activity = target as MasaPreviewActivity
                val model = extra as MasaModel?
                val viewModel = payload as Lazy<*>
                val dialogView = LayoutInflater.from(activity).inflate(R.layout.masa_publish_dialog_layout, null, false)
                // missingId names the lookup about to run, so the exception below reports
                // buttonGiveUp if that button is absent and buttonPublish otherwise.
                var missingId = R.id.buttonGiveUp
                val cancelButton = dialogView.findViewById<Button>(R.id.buttonGiveUp)
                if (cancelButton != null) {
                    missingId = R.id.buttonPublish
                    val publishButton = dialogView.findViewById<Button>(R.id.buttonPublish)
                    if (publishButton != null) {
                        // The cast requires the inflated layout's root view to be a LinearLayout.
                        val alertDialog = AlertDialog.Builder(activity).setView(dialogView as LinearLayout).setCancelable(true).create()
                        alertDialog.show()
                        cancelButton.setOnClickListener(DialogCancelClickListener(alertDialog, 0))
                        // The publish listener holds the dialog and a DispatchClickListener built
                        // from the model, which may be null, and the lazy view model.
                        publishButton.setOnClickListener(PublishDialogClickListener(alertDialog, DispatchClickListener(4, model, viewModel), 1))
                        // Returning here skips the throw, which is reached only when a button
                        // lookup failed.
                        return
                    }
                }
                val resourceName = dialogView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            2 -> {
                val dialog = target as FilterCityDialogFragment
                val viewModel = extra as Lazy<*>
                val communicationViewModel = payload as Lazy<*>
                val filterCityViewModel = viewModel.value as FilterCityViewModel
                // Keep every query parameter except the city ones, then append the selected cities
                val uriBuilder = Uri.Builder()
                for (name in filterCityViewModel.uri.queryParameterNames) {
                    // Dropping every old city value before appending the selection means
                    // deselected cities disappear; for example, ?type=a&city=x with selection [y]
                    // becomes ?type=a&city=y.
                    if (name != "city") {
                        // Every value of a repeated parameter is copied, in its original order.
                        for (param in filterCityViewModel.uri.getQueryParameters(name)) {
                            uriBuilder.appendQueryParameter(name, param)
                        }
                    }
                }
                for (city in filterCityViewModel.selectedCities) {
                    uriBuilder.appendQueryParameter("city", city)
                }
                // No scheme, authority or path is set on the builder, so the built uri holds only
                // the query, like ?type=a&city=y.
                val uri = uriBuilder.build()
                (communicationViewModel.value as CommunicationViewModel).postUri(uri)
                // The dialog is dismissed only after the uri has been posted to the shared view
                // model.
                dialog.dismiss()
            }
            3 -> {
                val fragment = target as FilterDialogFragment
                val args = extra as NavArgsLazy<*>
                val communicationViewModel = payload as Lazy<*>
                val binding = DatePickerDialogBinding.inflate(fragment.layoutInflater)
                val dialog = Dialog(fragment.requireContext()).apply {
                    setContentView(binding.rootLayout)
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                // The calendar listener and the OK listener share this single selectedDate
                // instance: the first updates it and the second receives it.
                val selectedDate = Calendar.getInstance()
                // This layout's calendar slot holds a CalendarView.
                val calendarView = binding.calendarView as CalendarView
                calendarView.apply {
                    // The calendar opens on the current moment, so tapping OK without picking a
                    // date passes today.
                    date = selectedDate.timeInMillis
                }
                binding.textViewTitle.text = fragment.getString(R.string.different_date)
                calendarView.setOnDateChangeListener(CalendarDateListener(selectedDate))
                dialog.show()
                binding.buttonCancel.setOnClickListener(DialogDismissClickListener(dialog, 1))
                // The OK listener also receives the dialog, fragment, nav args and lazy
                // communication view model.
                binding.buttonOk.setOnClickListener(FragmentClickListener(selectedDate, dialog, fragment, args, communicationViewModel, 2))
            }
            4 -> {
                val adapter = target as NotificationAdapter
                val holder = extra as NotificationAdapter.ButtonsViewHolder
                val item = payload as NotificationModel
                // adapterPosition can be NO_POSITION (-1) when the row is no longer bound, and
                // onItemClick receives it unchanged.
                adapter.onItemClick?.invoke(holder.adapterPosition, item)
                // item.user!! throws NullPointerException for a notification without a user, after
                // onItemClick has already run.
                NotificationAdapter.navigateToProfile(adapter, Navigation.findNavController(holder.itemView), item.user!!.userId)
            }
            5 -> {
                val item = target as NotificationModel
                val adapter = extra as NotificationAdapter
                val holder = payload as NotificationAdapter.DefaultViewHolder
                // A notification without a non-blank title link ignores the click entirely,
                // including onItemClick.
                if (item.title?.link != null && !item.title.link.isBlank()) {
                    adapter.onItemClick?.invoke(holder.adapterPosition, item)
                    Navigation.findNavController(holder.itemView).handleDeepLink(item.title.link)
                }
            }
            else -> {
                val adapter = target as NotificationAdapter
                val holder = extra as NotificationAdapter.MasaViewHolder
                val item = payload as NotificationModel
                adapter.onItemClick?.invoke(holder.adapterPosition, item)
                val masaId = item.content?.masa?.id
                // The click is reported even without a masa id; only opening the detail screen
                // depends on a non-blank id.
                if (!masaId.isNullOrBlank()) {
                    val intent = Intent(holder.itemView.context, MasaDetailActivity::class.java)
                    // The id is passed as a string extra under the key MASA_ID_EXTRA_KEY.
                    intent.putExtra("MASA_ID_EXTRA_KEY", masaId)
                    holder.itemView.context.startActivity(intent)
                }
            }
        }
    }
}
