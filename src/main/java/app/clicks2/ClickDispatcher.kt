/*
 * Routes many unrelated click handlers through one View.OnClickListener type: each instance
 * carries an integer id that picks a branch, plus two untyped objects that the branch casts to the
 * types it needs. Callers must pair every id with matching receiver and container objects, since
 * each branch casts unchecked and a mismatch throws ClassCastException when the click happens.
 * Branches either open activities, dialogs or bottom sheets, invoke callbacks held by view
 * holders, update view state, or navigate through the Navigation component. The only state shared
 * across clicks lives in the objects passed in, such as Ref holders and adapters.
 */
package app.clicks2

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.login.LoginDialogFragment
import com.dralerex.wellemex.ui.authentication.register.ProfilePhotoFragment
import com.dralerex.wellemex.ui.authentication.register.RegisterViewModel
import com.dralerex.wellemex.ui.sellatra.SellaTraActivity
import com.dralerex.wellemex.ui.sellatra.CloseActivityHandler
import com.dralerex.wellemex.ui.sellatra.MasaAllMessagesResponseModel
import com.dralerex.wellemex.ui.common.PhotoViewActivity
import com.dralerex.wellemex.ui.common.TextActivity
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment
import com.dralerex.wellemex.ui.brividex.createmasathree.CancellationRuleModel
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreePaidFragment
import com.dralerex.wellemex.ui.brividex.createmasatwo.custom.GuestModel
import com.dralerex.wellemex.ui.brividex.preview.MasaPreviewActivity
import com.dralerex.wellemex.ui.home.BaseWidgetModel
import com.dralerex.wellemex.ui.home.ShortcutModel
import com.dralerex.wellemex.ui.imagegallery.GalleryActivity
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.dralerex.wellemex.ui.masa.list.MasaListFragment
import com.dralerex.wellemex.ui.masa.rates.RatingItemModel
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayActivity
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayFragment
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayUiState
import com.dralerex.wellemex.ui.profile.main.ProfileFragment
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailActivity
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailUiState
import com.dralerex.wellemex.ui.profile.tickets.ProfileTicketItemUiState
import com.dralerex.wellemex.ui.profile.tickets.ProfileTicketViewHolder
import com.dralerex.wellemex.ui.userlist.pendingapproval.PendingApprovalActivity
import app.ui.userlist.PendingUserViewHolder
import app.ui.userlist.UserListItemUiState
import app.ui.cities.CityListAdapter
import app.ui.cities.HomeCityDialogFragment
import app.ui.guests.GuestAdapter
import app.search.SearchHistoryAdapter
import app.drafts.DraftsAdapter
import app.filter.FilterAdapter
import app.filter.FilterCategoryModel
import app.masa.detail.ManageMasaDialogFragment
import app.profile.created.CreatedEventItemUiState
import app.profile.created.CreatedEventViewHolder
import app.profile.async.ProfileMainUiState
import participated.data.ParticipatedEventItemUiState
import participated.data.ParticipatedEventViewHolder
import app.clicks.SellaTraSettingsFragment
import app.dialog.DialogCancelClickListener
import app.dialog.PublishDialogClickListener
import app.auth.register.ProfilePhotoFragmentArgs
import app.binding.MessageShareDialogLayoutBinding
import app.binding.ContainerBinding
import databinding.FragmentCreateMasaOneBinding
import app.binding.BriviDexThreePaidBinding
import app.deeplink.handleDeepLink
import app.deeplink.navigateToMasaListForDateRange
import androidx.navigation.fragment.NavHostFragment
import common.RatingsAdapter.RatingViewHolder
import home.widgets.HomeWidgetAdapter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * The id is fixed at construction, so one instance always runs the same branch; receiver and
 * container are only cast inside onClick, never at construction.
 */
class ClickDispatcher constructor(
    val id: Int,
    val receiver: Any?,
    val container: Any?
) : View.OnClickListener {
    /**
     * Any id outside 0 to 24 falls into the else branch and is treated as a pending-user reject
     * click.
     */
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                val fragment = receiver as LoginDialogFragment
                val registerViewModel = container as Lazy<RegisterViewModel>
                // The coroutine runs in the fragment's lifecycle scope, so it is cancelled if the
                // fragment is destroyed before registerNavigation finishes.
                fragment.lifecycleScope.launch {
                    registerNavigation(fragment, registerViewModel)
                }
            }
            1 -> {
                val fragment = receiver as ProfilePhotoFragment
                // The Lazy args are resolved only here, on the first click, not when the listener
                // is built.
                val args = container as Lazy<ProfilePhotoFragmentArgs>
                val intent = Intent(fragment.context, GalleryActivity::class.java)
                intent.putExtra("USER_ID_EXTRA_KEY", args.value.userId)
                intent.putExtra("IS_FOR_PROFILE_EXTRA_KEY", true)
                // The gallery result comes back through the fragment's own launcher, so the
                // fragment handles the picked photo.
                fragment.photoPickerLauncher.launch(intent)
            }
            2 -> {
                val model = receiver as MasaAllMessagesResponseModel
                val activity = container as SellaTraActivity
                // The activity is wrapped in a CloseActivityHandler so the settings sheet can
                // close the chat screen it was opened from.
                val bottomFragment = SellaTraSettingsFragment(
                    model.chatId,
                    CloseActivityHandler(activity)
                )
                bottomFragment.show(activity.supportFragmentManager, null)
            }
            3 -> {
                val binding = receiver as FragmentCreateMasaOneBinding
                val fragment = container as BriviDexOneFragment
                // A blank start field falls back to the current time as the picker's start; a
                // non-blank field must parse with the fragment's dateFormat, and a null parse
                // result throws at the !! below.
                val startTime = if (!binding.textViewStartDate.text.isBlank()) {
                    val startCalendar = Calendar.getInstance()
                    startCalendar.time = fragment.dateFormat.parse(binding.textViewStartDate.text.toString())!!
                    startCalendar.time.time
                } else {
                    null
                }
                // The end bound stays null when the end field is blank, so the picker gets no
                // upper limit.
                val endCalendar = if (!binding.textViewEndDate.text.isBlank()) {
                    Calendar.getInstance().also {
                        it.time = fragment.dateFormat.parse(binding.textViewEndDate.text.toString())!!
                    }
                } else {
                    null
                }
                fragment.showDatePicker(
                    false,
                    startTime ?: Calendar.getInstance().time.time,
                    null,
                    endCalendar?.time?.time
                )
            }
            4 -> {
                val binding = receiver as BriviDexThreePaidBinding
                val fragment = container as BriviDexThreePaidFragment
                val text = binding.textInputEditTextEmail.text
                // Null or blank input is ignored entirely, and nothing is added once the chip
                // group already holds 10 or more chips.
                if (text != null && !text.isBlank()) {
                    if (binding.chipGroupEmail.childCount < 10) {
                        binding.textViewEmailError.visibility = View.GONE
                        val shouldClear = fragment.addEmailChips(binding, text.split(","))
                        if (shouldClear) {
                            binding.textInputEditTextEmail.text?.clear()
                        }
                    }
                }
            }
            5 -> {
                val holder = receiver as GuestAdapter.GuestViewHolder
                val data = container as GuestModel
                // adapterPosition is read at click time, so the callback gets the holder's current
                // position rather than the one it had when bound.
                holder.onClick?.invoke(holder.adapterPosition, data)
            }
            6 -> {
                val holder = receiver as DraftsAdapter.DraftViewHolder
                val data = container as MasaModel
                val context = holder.itemView.context
                // The delete callback is wrapped so it only runs when the dialog's delete button
                // is pressed, not on this click.
                val onDelete = View.OnClickListener { holder.onItemClick?.invoke(data) }
                val dialogView = LayoutInflater.from(context).inflate(R.layout.delete_dialog_layout, null, false)
                // Id reported when a required view of the dialog layout is missing
                var missingId = R.id.buttonDelete
                // The four required views are checked in order, and missingId is advanced before
                // each lookup so it always names the first view that was not found.
                val buttonDelete = ViewBindings.findChildViewById<Button>(dialogView, R.id.buttonDelete)
                if (buttonDelete != null) {
                    missingId = R.id.buttonGiveUp
                    val buttonGiveUp = ViewBindings.findChildViewById<Button>(dialogView, R.id.buttonGiveUp)
                    if (buttonGiveUp != null) {
                        missingId = R.id.imageView10
                        if (ViewBindings.findChildViewById<ImageView>(dialogView, R.id.imageView10) != null) {
                            missingId = R.id.textViewMessage
                            if (ViewBindings.findChildViewById<TextView>(dialogView, R.id.textViewMessage) != null) {
                                val root = dialogView as LinearLayout
                                val builder = AlertDialog.Builder(context)
                                builder.setView(root)
                                builder.setCancelable(true)
                                val dlg = builder.create()
                                dlg.show()
                                // Listeners are attached after show(); the two listener classes
                                // also receive the dialog so each button can act on it.
                                buttonGiveUp.setOnClickListener(DialogCancelClickListener(dlg, 1))
                                buttonDelete.setOnClickListener(PublishDialogClickListener(dlg, onDelete, 2))
                                // Returning here skips the throw below, which only runs when one
                                // of the required views is missing.
                                return
                            }
                        }
                    }
                }
                // For example, if only buttonGiveUp is absent, missingId still holds
                // R.id.buttonGiveUp and its resource name goes into the exception message.
                val resourceName = dialogView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
            7 -> {
                val activity: MasaPreviewActivity = receiver as MasaPreviewActivity
                val cancellationRuleModel = container as CancellationRuleModel
                val intent = Intent(activity, TextActivity::class.java)
                intent.putExtra("TITLE_EXTRA_KEY", cancellationRuleModel.name)
                intent.putExtra("TEXT_EXTRA_KEY", cancellationRuleModel.description)
                activity.startActivity(intent)
            }
            8 -> {
                val binding: ContainerBinding = receiver as ContainerBinding
                val onItemChecked = container as (data: String) -> Unit
                // Every sibling in the container is deselected first so exactly one child, the
                // clicked view, ends up selected.
                binding.root.children.forEach {
                    it.isSelected = false
                }
                v.isSelected = true
                // The callback runs only when the clicked view's tag is a String; any other tag,
                // or none, selects the view without notifying.
                val status = v.tag as? String
                status?.let(onItemChecked)
            }
            9 -> {
                // The hide callback is optional; the dialog is dismissed whether or not one was
                // given.
                val onHideMasa = receiver as (() -> Unit)?
                val alertDialog = container as AlertDialog
                onHideMasa?.invoke()
                alertDialog.dismiss()
            }
            10 -> {
                val messageShareStatus = receiver as Ref.ObjectRef<String>
                val viewBinding = container as MessageShareDialogLayoutBinding
                // The all-participants option is restyled as unselected and the approved option as
                // selected, giving a visual toggle between the two.
                viewBinding.allParticipants.run {
                    backgroundTintList = context.getColorStateList(R.color.masa_gray)
                    setTextColor(context.getColor(R.color.masa_black))
                }
                (viewBinding.approvedParticipants as TextView).run {
                    backgroundTintList = context.getColorStateList(R.color.masa_black)
                    setTextColor(context.getColor(R.color.white))
                }
                // The status is written into a shared Ref so whoever built the dialog reads the
                // chosen value later.
                messageShareStatus.element = "approved"
            }
            11 -> {
                val fragment = receiver as HomeCityDialogFragment
                val homeCityAdapter = container as CityListAdapter
                // The adapter's current selection is handed to the listener before the dialog is
                // dismissed.
                val data = homeCityAdapter.selectedData
                fragment.listener.onCitySelected(data)
                fragment.dismiss()
            }
            12 -> {
                val holder = receiver as HomeWidgetAdapter.CalendarViewHolder
                val adapter = container as HomeWidgetAdapter

                val calendar = Calendar.getInstance()

                // Calendar numbers Sunday as 1 and Monday as 2, so the current day is moved back
                // to the Monday of its week; for Wednesday (4) the shift is -(4 - 2) = -2 days,
                // and Sunday takes the special -6 case.
                val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
                if (dayOfWeek == Calendar.SUNDAY) {
                    // Move back 6 days
                    calendar.add(Calendar.DAY_OF_MONTH, -6)
                } else {
                    calendar.add(Calendar.DAY_OF_MONTH, -(dayOfWeek - 2))
                }

                // minDate
                val minDate = calendar.time

                // Move forward 6 days, cumulatively
                calendar.add(Calendar.DAY_OF_MONTH, 6)

                // maxDate
                val maxDate = calendar.time

                val navController = holder.itemView.findNavController()

                // The adapter's city list is passed along so the list screen is filtered to the
                // same cities as the home widget.
                navController.navigateToMasaListForDateRange(minDate, maxDate, adapter.cities)
            }
            13 -> {
                val model = receiver as BaseWidgetModel
                val holder = container as HomeWidgetAdapter.ShortcutViewHolder
                // The model is cast to ShortcutModel, so any other BaseWidgetModel passed here
                // throws; a null link does nothing.
                val link = (model as ShortcutModel).link
                link?.let {
                    holder.itemView.findNavController().handleDeepLink(it)
                }
            }
            14 -> {
                val fragment = receiver as ManageMasaDialogFragment
                val masaId = container as String
                // The pending-approval screen opens only when the dialog sits on a
                // MasaDetailActivity; otherwise the click does nothing and the dialog stays open.
                if (fragment.activity is MasaDetailActivity) {
                    val intent = Intent(fragment.context, PendingApprovalActivity::class.java)
                    intent.putExtra("MASA_ID_EXTRA_KEY", masaId)
                    (fragment.activity as MasaDetailActivity).editMasaLauncher.launch(intent)
                    fragment.dismiss()
                }
            }
            15 -> {
                val fragment = receiver as MasaListFragment
                val lastWorkingUri = container as Ref.ObjectRef<Uri>
                // If the fragment already shows the last working link, the click leaves the
                // screen; otherwise it reloads from that link and records it as current, so a
                // second click then navigates up.
                if (fragment.mLinkUri == lastWorkingUri.element) {
                    NavHostFragment.findNavController(fragment).navigateUp()
                } else {
                    fragment.viewModel.loadFromUri(lastWorkingUri.element, null)
                    fragment.mLinkUri = lastWorkingUri.element
                }
            }
            16 -> {
                val filterCategoryAdapter = receiver as FilterAdapter
                val categories = container as List<FilterCategoryModel>
                // Category mode is set before the items are replaced, then the whole list is rebound.
                filterCategoryAdapter.isCategoryMode = true
                filterCategoryAdapter.setItems(categories)
                filterCategoryAdapter.notifyDataSetChanged()
            }
            17 -> {
                val holder = receiver as RatingViewHolder
                val data = container as RatingItemModel
                val context = holder.itemView.context
                // The profile intent is built from the rating author's user id.
                context.startActivity(
                    ProfileDisplayActivity.IntentFactory.createIntent(
                        holder.itemView.context,
                        data.user.id
                    )
                )
            }
            18 -> {
                val holder = receiver as CreatedEventViewHolder
                val data = container as CreatedEventItemUiState
                // A null event id is passed on as an empty string rather than skipping the click.
                holder.onClickOpenMasaDetail(data.event.id ?: "")
            }
            19 -> {
                val data = receiver as ProfileDisplayUiState
                val fragment = container as ProfileDisplayFragment
                val url = data.profile?.user?.media
                // The photo viewer opens only for a non-null, non-blank media URL; otherwise the
                // click is ignored.
                url?.takeIf { !it.isBlank() }?.let {
                    val intent = Intent(fragment.requireContext(), PhotoViewActivity::class.java)
                    intent.putExtra("URL_EXTRA_KEY", it)
                    fragment.startActivity(intent)
                }
            }
            20 -> {
                val data = receiver as ProfileMainUiState
                val fragment = container as ProfileFragment
                val url = data.media
                // Same rule as the other profile photo branch: a null or blank URL leaves the
                // click ignored.
                url?.takeIf { !it.isBlank() }?.let {
                    val intent = Intent(fragment.requireContext(), PhotoViewActivity::class.java)
                    intent.putExtra("URL_EXTRA_KEY", it)
                    fragment.startActivity(intent)
                }
            }
            21 -> {
                val holder = receiver as ParticipatedEventViewHolder
                val data = container as ParticipatedEventItemUiState
                // As in the created-event branch, a missing event id becomes an empty string.
                holder.onClickOpenMasaDetailActivity(data.event.id ?: "")
            }
            22 -> {
                val activity = receiver as TicketDetailActivity
                val data = container as TicketDetailUiState
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // A null location becomes an empty URI string; if no activity can handle the
                    // view intent, the resulting exception is logged and swallowed instead of
                    // crashing.
                    intent.data = Uri.parse(data.locationText ?: "")
                    activity.startActivity(intent)
                } catch (t: Throwable) {
                    Log.e("tryCatch", "", t)
                }
            }
            23 -> {
                val holder = receiver as ProfileTicketViewHolder
                val data = container as ProfileTicketItemUiState
                holder.onClickDisplay(data)
            }
            24 -> {
                val holder = receiver as SearchHistoryAdapter.HistoryViewHolder
                val item = container as String
                // The holder's delete callback gets the current adapter position and the history
                // text, and does nothing if no listener is set.
                holder.onDeleteListener?.invoke(holder.adapterPosition, item)
            }
            else -> {
                val holder = receiver as PendingUserViewHolder
                val data = container as UserListItemUiState
                // Only the user object is passed on; the rest of the item state is not used.
                holder.onRejectClick(data.user)
            }
        }
    }
}
