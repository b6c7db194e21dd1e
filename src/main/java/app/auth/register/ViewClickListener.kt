/*
 * Routes clicks from several screens through one View.OnClickListener. The kind number picks a
 * branch, and that branch casts target, payload and extra to the objects it expects. A listener
 * built with a kind and mismatched arguments therefore fails with ClassCastException only when it
 * is clicked. Most branches first change visibility or show progress, then hand the work to a
 * callback, a view-model coroutine, a flow or navigation. Any kind outside 0 to 12 falls through
 * to the chip-removal branch.
 */
package app.auth.register

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavArgsLazy
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.register.RegisterFragment
import com.dralerex.wellemex.ui.sellatra.SellaTraActivity
import com.dralerex.wellemex.ui.sellatra.MasaMessage
import com.dralerex.wellemex.ui.sellatra.dialog.SellaTraPermissionViewModel
import com.dralerex.wellemex.ui.sellatra.list.Items
import com.dralerex.wellemex.ui.sellatra.settings.messageshare.UserData
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.brividex.preview.MasaPreviewActivity
import com.dralerex.wellemex.ui.home.CalendarDialogFragment
import com.dralerex.wellemex.ui.masa.detail.MasaDetailViewModel
import com.dralerex.wellemex.ui.masa.detail.TicketCategory
import com.dralerex.wellemex.ui.masa.detail.images.ImagesActivity
import com.dralerex.wellemex.ui.notification.NotificationModel
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateAction
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateActivity
import com.dralerex.wellemex.ui.profile.update.UserInterest
import app.binding.CancelMasaBinding
import app.binding.CardSummaryBinding
import app.binding.ChatListItemBinding
import app.binding.FormScreenBinding
import app.binding.MainScreenBinding
import app.binding.MasaPreviewBinding
import app.binding.ProgressButtonBinding
import app.binding.ProgressRowBinding
import app.binding.TicketCategoryItemLayoutBinding
import app.chat.ChatListAdapter
import app.sellatra.dialog.PermissionDialogFragment
import app.sellatra.dialog.requestPermissionAction
import extensions.hide
import extensions.show
import app.deeplink.handleDeepLink
import app.deeplink.navigateToMasaListForDate
import app.home.FilterCitiesDialogArgs
import app.masa.cancel.CancelMasaFragment
import app.masa.detail.CancelJoinRequestFragment
import app.masa.detail.CancelJoinRequestStartAction
import app.masa.detail.CancelJoinStateHandler
import app.masa.detail.CancelJointRequestCoroutine
import app.masa.detail.CancelMasaContinuation
import app.masa.detail.TicketCategoryAdapter
import app.messageshare.MessageShareAdapter
import app.notification.NotificationAdapter
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import com.dralerex.wellemex.ui.authentication.register.CallbackObserver

/**
 * Each instance serves one click site. The kind is fixed at construction, and the three Any slots
 * carry different types for each kind, as cast at the top of each branch.
 */
class ViewClickListener(val target: Any, val payload: Any, val extra: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val binding: FormScreenBinding = target as FormScreenBinding
                val fragment: RegisterFragment = payload as RegisterFragment
                // Ref.BooleanRef is a mutable box. The same object goes to the pick listener, so a
                // write to its element there is seen by every other holder of this Ref.
                val isTurkish: Ref.BooleanRef = extra as Ref.BooleanRef
                val spinner: MaterialAutoCompleteTextView = binding.secondDropdown
                // The item listener is set again on every click. It replaces the earlier one, so
                // only one PhoneCodeOrAddressPickListener is ever active.
                spinner.showDropDown()

                spinner.setOnItemClickListener(PhoneCodeOrAddressPickListener(
                    binding,
                    fragment,
                    isTurkish,
                    0
                )
                )

            }

            1 -> {

                val binding:MainScreenBinding = target as MainScreenBinding
                val message:MasaMessage = payload as MasaMessage
                val activity:SellaTraActivity = extra as SellaTraActivity
                var view:View = binding.rowFive
                // The row is hidden whether or not a message is copied.
                view.hide()
                var messageText:String? = message.message
                // A null message copies nothing and shows no toast, but an empty string is still
                // copied.
                if (messageText != null) {
                    var clipboard:ClipboardManager =
                        activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    var clip:ClipData = ClipData.newPlainText("mesaj", messageText)
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(activity, "Mesaj panoya kopyaland\u0131.", Toast.LENGTH_LONG).show()
                }

            }

            2 -> {
                val binding:ProgressRowBinding = target as ProgressRowBinding
                val fragment:PermissionDialogFragment = payload as PermissionDialogFragment
                // This is the Lazy delegate rather than the view model itself. Reading value below
                // creates the view model on first access and reuses it afterwards.
                val viewModelDelegate:Lazy<*> = extra as Lazy<*>
                var label:TextView = binding.textView
                // The label is swapped for the indicator before the coroutine is launched, so
                // progress appears at once.
                label.hide()
                var indicator:CircularProgressIndicator = binding.progressIndicator
                indicator.show()
                val viewModel = viewModelDelegate.value as SellaTraPermissionViewModel
                val masaId: String = fragment.masaId
                // The coroutine is tied to viewModelScope, so it is cancelled when the view model
                // is cleared, not when this view goes away.
                viewModel.viewModelScope.launch {
                    requestPermissionAction(viewModel, masaId)
                }
            }
            3 ->{
                val binding:ChatListItemBinding = target as ChatListItemBinding
                val adapter:ChatListAdapter= payload as ChatListAdapter
                val chat:Items = extra as Items
                var textview:View = binding.textViewSetArchive
                // INVISIBLE rather than GONE keeps the text's layout space, so the row's size does
                // not change.
                textview.visibility = View.INVISIBLE
                var progerssIndicator:CircularProgressIndicator =
                    binding.circularProgressSetArchive as CircularProgressIndicator
                progerssIndicator.show()
                // The archive work belongs to whoever set archiveListener. This branch only passes
                // the row's item to it.
                var listener:((Items) -> Unit)? = adapter.archiveListener
                listener?.invoke(chat)


            }
            4 -> {
                val adapter:MessageShareAdapter = target as MessageShareAdapter
                val binding:CardSummaryBinding = payload as CardSummaryBinding
                val data:UserData = extra as UserData
                // The button is hidden and the indicator shown only when a follow callback exists,
                // so without one the click changes nothing.
                if (adapter.onFollowToggle != null) {
                    var view:MaterialButton = binding.primaryButton
                    view.hide()
                    val progerssIndicator:CircularProgressIndicator =
                        binding.progress as CircularProgressIndicator
                    progerssIndicator.show()
                    // True for any status other than "approved". For example, "approved" passes
                    // false and "pending" passes true.
                    val isFollowing = (data.status != "approved")
                    adapter.onFollowToggle?.invoke(data, isFollowing)

                }
            }
            // Here kind, payload and extra are local names that shadow the fields. They hold the
            // activity, the masa model and the preview binding.
            5 -> {
                val kind:MasaPreviewActivity = target as MasaPreviewActivity
                val payload:MasaModel = payload as MasaModel
                val extra:MasaPreviewBinding = extra as MasaPreviewBinding

                // Masaya ait tüm görselleri tam ekran göstermek için ImagesActivity'ye yönlendir
                val intent = Intent(kind, ImagesActivity::class.java).apply {
                    putStringArrayListExtra(
                        "URL_LIST_EXTRA_KEY",
                        ArrayList(payload.media!!)
                    )
                    putExtra("MASA_MODEL_EXTRA_KEY", payload)
                    // Sends the index of the page the ViewPager shows at the moment of the click.
                    putExtra(
                        "SELECTION_EXTRA_KEY",
                        extra.viewPager.currentItem
                    )
                    putExtra(
                        "TITLE_EXTRA_KEY",
                        kind.getString(R.string.masa_preview)
                    )
                }
                kind.startActivity(intent)
            }

            // Passes the picked date and the dialog's filteredCities to navigateToMasaListForDate,
            // then closes the dialog.
            6 -> {
                val kind:CalendarDialogFragment = target as CalendarDialogFragment
                val payload:Calendar = payload as Calendar

                val extra:NavArgsLazy<*> = extra as NavArgsLazy<*>

                // The first read of value on NavArgsLazy builds the args from the fragment's
                // arguments and caches them for later reads.
                val filterCitiesDialogModel: FilterCitiesDialogArgs =
                    extra.value as FilterCitiesDialogArgs

                // payload.time turns the Calendar into a Date, and toList copies the city
                // collection into a new list.
                kind.findNavController().navigateToMasaListForDate(
                    payload.time,
                    filterCitiesDialogModel.filteredCities.toList()
                )
                // The dialog is dismissed only after the navigate call, which uses this fragment's
                // NavController.
                kind.dismiss()


            }

            // Each click builds a new cancel flow and a new LiveData and attaches a new observer,
            // so every click starts its own request.
            7 -> {
                val kind:CancelJoinRequestFragment = target as CancelJoinRequestFragment
                val payload:Lazy<*> = payload as Lazy<*>
                val extra:ProgressButtonBinding = extra as ProgressButtonBinding

                val model:MasaDetailViewModel = payload.value as MasaDetailViewModel

                // Without the argument the id is an empty string, which is still passed on.
                val masaId = kind.arguments?.getString("MASA_ID_EXTRA_KEY") ?: ""
                // The cancel call runs on Dispatchers.IO because flowOn applies only to this
                // upstream block.
                val flow = kotlinx.coroutines.flow.flow {
                    CancelJointRequestCoroutine(
                        model.repository,
                        masaId
                    ).invoke(this)
                }.flowOn(Dispatchers.IO)
                // onStart sits after flowOn, so CancelJoinRequestStartAction runs on the main
                // dispatcher given to asLiveData, before the IO block starts.
                val data = flow.onStart {
                    CancelJoinRequestStartAction(model, masaId).invoke(this)
                }.asLiveData(Dispatchers.Main)



                // Collection begins only once this observer is active. Binding it to
                // viewLifecycleOwner removes it when the fragment's view is destroyed.
                data.observe(
                    kind.viewLifecycleOwner,
                    CallbackObserver(
                        CancelJoinStateHandler(
                            extra,
                            kind
                        )
                  )
                )






            }
            // Enforces single selection: every held row is cleared first, then the picked category
            // is recorded and its own row is highlighted.
            8 -> {
                val kind:TicketCategoryAdapter.TicketCategoryViewHolder =
                    target as TicketCategoryAdapter.TicketCategoryViewHolder
                val payload:TicketCategoryAdapter= payload as TicketCategoryAdapter
                val extra:TicketCategory = extra as TicketCategory
                val lines:MutableCollection<TicketCategoryItemLayoutBinding> =
                    payload.viewHolders.values

                // Resets the stroke and radio button on every row stored in viewHolders, before
                // the chosen row is highlighted below.
                lines.forEach {
                    it.cardView.strokeWidth = 0
                    it.rbTicketSelect.isChecked= false
                }
                payload.selectedTicketId = extra.id.toString()
                // A null fee is stored as 0, while a fee of 150 is stored as 150.
                payload.lastPosition =extra.fee ?: 0

                kind.highlightSelected()
            }
            // extra is the id handed to CancelMasaContinuation together with the reason.
            9 -> {
                val kind:CancelMasaFragment = target as CancelMasaFragment
                val payload: CancelMasaBinding = payload as CancelMasaBinding
                val extra:String = extra as String
                val editText = payload.textInputEditTextReason
                // Empty or whitespace-only input only sets the layout's error and sends nothing.
                if (editText.text.isNullOrBlank()) {
                    val errorMessage = kind.getString(R.string.field_can_not_be_empty)
                    // If textInputLayoutReason is null, no error is shown.
                    payload.textInputLayoutReason.let { it?.error = errorMessage }
                } else {
                    // Surrounding whitespace is trimmed, so "  bad weather " becomes "bad
                    // weather".
                    val reason = editText.text.toString().trim()
                    val model = kind.viewModel
                    // The cancel runs in the view model's scope, so it is cancelled only when the
                    // view model is cleared.
                    model.viewModelScope.launch {
                        CancelMasaContinuation(
                            model,
                            extra,
                            reason
                        ).invoke()
                    }
                }
            }

        // Here onItemClick fires only when the notification has a link, unlike kind 11, which
        // reports every click before checking.
        10 -> {
            val model:NotificationModel = target as NotificationModel
            val adapter:NotificationAdapter= payload as NotificationAdapter
            val viewHolder: NotificationAdapter.CommentViewHolder =
                extra as NotificationAdapter.CommentViewHolder
            // False when title or link is null or when the link is blank. For example, " " gives
            // false and any non-blank text gives true.
            val hasLink: Boolean =
                (model.title?.link?.let { link ->
                    !link.isBlank()
                } == true)
            if (hasLink) {
                val listener: ((Int, NotificationModel) -> Unit)? = adapter.onItemClick
                // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder's position is
                // pending or the holder has been removed.
                listener?.invoke(viewHolder.adapterPosition, model)
                val view = viewHolder.itemView
                // findNavController walks up from the item view to the nearest NavController and
                // throws if no ancestor has one.
                val navController: NavController = Navigation.findNavController(view)
                navController.handleDeepLink(
                    model.title?.link!!
                )


            }
        }

            11 ->{
                val adapter:NotificationAdapter  = target as NotificationAdapter
                val viewHolder: NotificationAdapter.DefaultViewHolder =payload as NotificationAdapter.DefaultViewHolder
                val model:NotificationModel = extra as NotificationModel

                // The item is reported to onItemClick on every click, with or without a link,
                // before any navigation.
                val listener: ((Int, NotificationModel) -> Unit)? = adapter.onItemClick
                listener?.invoke(viewHolder.adapterPosition,model)

                val hasLink: Boolean =
                    (model.title?.link?.let { link ->
                        !link.isBlank()
                    } == true)
                if (hasLink) {
                    val view = viewHolder.itemView
                    val navController: NavController = Navigation.findNavController(view)
                    navController.handleDeepLink(
                        model.title?.link!!
                    )
                }

            }
            // Only reports the click with the holder's adapter position; no navigation happens for
            // this holder type.
            12 -> {
                val adapter:NotificationAdapter = target as NotificationAdapter
                val viewHolder: NotificationAdapter.MasaViewHolder =payload as NotificationAdapter.MasaViewHolder
                val model:NotificationModel = extra as NotificationModel

                val listener: ((Int, NotificationModel) -> Unit)? = adapter.onItemClick
                listener?.invoke(viewHolder.adapterPosition,model)

            }

            else -> {
                // Any kind not matched above ends up here, including negative values.
                val group:ChipGroup = target as ChipGroup
                val activity:ProfileUpdateActivity = payload as ProfileUpdateActivity
                val data:UserInterest = extra as UserInterest
                // removeView drops the clicked chip itself from the group, and then the view model
                // is told which interest was removed.
                group.removeView(view)
                activity.viewModel.onAction(ProfileUpdateAction.InterestRemoved(data))
            }

        }

    }
}
