/*
 * Turns one click into an action picked by an integer code: the constructor stores the code with
 * two untyped values, and onClick casts those values to the types that code expects before acting
 * on them. Most codes open a screen or dialog, start a system activity, or hand a list item to a
 * callback held by its view holder. A few do more, such as checking the guest form, building a
 * calendar event from masa details, or resetting the masa list. Because each branch casts, the
 * caller must pair every code with host and payload values of the matching types.
 */
package app.clicks

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.sellatra.settings.Masa
import com.dralerex.wellemex.ui.common.CommunicationViewModel
import com.dralerex.wellemex.ui.common.TextActivity
import com.dralerex.wellemex.ui.brividex.MediaModel
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment
import com.dralerex.wellemex.ui.brividex.createmasathree.CancellationRuleModel
import com.dralerex.wellemex.ui.brividex.createmasatwo.BriviDexTwoFragment
import com.dralerex.wellemex.ui.brividex.createmasatwo.custom.GuestModel
import com.dralerex.wellemex.ui.brividex.createmasatwo.custom.GuestsView
import com.dralerex.wellemex.ui.home.BaseWidgetModel
import com.dralerex.wellemex.ui.home.CategoryCarouselModel
import com.dralerex.wellemex.ui.imagegallery.GalleryActivity
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.dralerex.wellemex.ui.masa.detail.MasaDetailResponseModel
import com.dralerex.wellemex.ui.masa.edit.MasaEditActivity
import com.dralerex.wellemex.ui.masa.list.MasaListFragment
import com.dralerex.wellemex.ui.notification.NotificationsMoreDialogFragment
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayFragment
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayUiState
import com.dralerex.wellemex.ui.profile.earnings.EarningMasaModel
import com.dralerex.wellemex.ui.profile.earnings.EarningsActivity
import com.dralerex.wellemex.ui.profile.earnings.EarningsResponseModel
import com.dralerex.wellemex.ui.profile.favorites.FavoriteItemUiState
import com.dralerex.wellemex.ui.profile.favorites.FavoriteViewHolder
import com.dralerex.wellemex.ui.profile.main.ProfileFragment
import com.dralerex.wellemex.ui.ticket.MasaPreviewTicketControlActivity
import com.dralerex.wellemex.ui.ticket.TicketResultFragment
import com.dralerex.wellemex.util.ApiUtil
import app.binding.SellaTraSettingsBinding
import databinding.FragmentCreateMasaOneBinding
import com.dralerex.wellemex.databinding.FragmentMasaListBinding
import app.earnings.EarningMasaAdapter
import app.earnings.SendMoneyToAccountDialogFragment
import app.deeplink.handleDeepLink
import app.deeplink.navigateToMasaListForDate
import app.masa.cancel.CancelMasaFragment
import app.masa.detail.ManageMasaDialogFragment
import app.profile.async.ProfileMainUiState
import app.profile.created.CreatedEventItemUiState
import app.profile.created.CreatedEventViewHolder
import app.ui.userlist.PageType
import app.ui.userlist.PendingUserViewHolder
import app.ui.userlist.UserListFragment
import app.ui.userlist.UserListItemUiState
import home.widgets.HomeWidgetAdapter
import util.immutable.MasaDetailNavigator
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Shared click listener: [action] selects the handler, [host] and [payload] carry the values it works on.
 */
class ActionClickListener(
  @JvmField val action: Int,
  @JvmField val host: Any?,
  @JvmField val payload: Any?,
) : View.OnClickListener {
  /**
   * Each branch casts host and payload with unchecked `as`, so a mismatched pair makes the click
   * throw ClassCastException rather than being ignored.
   */
  override fun onClick(view: View) {
    // Codes 0 to 19 each have a branch, and any other value falls to the pending-user handler at
    // the end.
    when (action) {
      0 -> {
        val settingsFragment = host as SellaTraSettingsFragment
        val masa = payload as Masa
        // The `!!` requires the fragment's binding to be set, so this click must come while the
        // settings view still exists.
        val binding = settingsFragment.binding!!
        MasaDetailNavigator.open((binding as SellaTraSettingsBinding).root.context, masa.id)
      }
      1 -> {
        val binding = host as FragmentCreateMasaOneBinding
        val fragment = payload as BriviDexOneFragment
        val categoryEditText = binding.textInputEditTextTags
        val text = categoryEditText.text
        // An empty field ends the click early; a null text skips this check and is passed on as a
        // null list by the `?.split` below.
        if (text != null && text.isEmpty()) return
        // The limit counts chips already in the group before the comma split, so input such as
        // "a,b,c" becomes three tags in one click when fewer than 10 chips exist.
        if (binding.chipGroup.childCount >= 10) return
        val text1 = categoryEditText.text
        fragment.addTagChips(binding, text1?.split(","))
        val text2 = categoryEditText.text
        // Clearing after the chips are added leaves the field ready for the next entry.
        text2?.clear()
      }
      2 -> {
        val fragment = host as BriviDexTwoFragment
        // The ObjectRef is read when the click happens, so any value assigned to its element after
        // the listener was built is the one sent.
        val masaId = payload as ObjectRef<*>
        val intent = Intent(fragment.requireContext(), GalleryActivity::class.java)
        intent.putExtra("USER_ID_EXTRA_KEY", masaId.element as String?)
        intent.putExtra("IS_GUEST_EXTRA_KEY", true)
        // The gallery result comes back through the fragment's cameraLauncher, not through this
        // listener.
        fragment.cameraLauncher.launch(intent)
      }
      3 -> {
        val guestsView = host as GuestsView
        val errorText = payload as String
        val binding = guestsView.binding
        // Old errors are cleared first so that only the problems found on this click are shown.
        binding.textViewPhotoError.visibility = View.GONE
        binding.textInputLayoutGuestName.error = null
        binding.textInputLayoutGuestBio.error = null
        val nameText = binding.textInputEditTexGuestName.text
        // Both fields are checked before deciding, so an empty name and an empty bio show their
        // errors together.
        var isValid = !(nameText == null || nameText.isEmpty())
        if (!isValid) {
          binding.textInputLayoutGuestName.error = errorText
        }
        val amountText = binding.textInputEditTextGuestBio.text
        if (amountText == null || amountText.isEmpty()) {
          binding.textInputLayoutGuestBio.error = errorText
          isValid = false
        }
        if (isValid) {
          val imageView = binding.imageViewGuest
          val tag = imageView.tag
          // The image view's tag holds the chosen photo as a String; the photo is checked only
          // after both text fields pass.
          if (tag == null) {
            binding.textViewPhotoError.visibility = View.VISIBLE
          } else {
            val guest = GuestModel(
              binding.textInputEditTexGuestName.text.toString(),
              binding.textInputEditTextGuestBio.text.toString(),
              MediaModel(tag as String),
            )
            binding.textInputLayoutGuestName.error = null
            binding.textInputLayoutGuestBio.error = null
            val nameInput = binding.textInputEditTexGuestName.text
            nameInput?.clear()
            val amountInput = binding.textInputEditTextGuestBio.text
            amountInput?.clear()
            // Resetting the tag makes the next guest need a new photo instead of reusing this one.
            imageView.tag = null
            guestsView.guestsAdapter.addItem(guest)
            // The full refresh runs after addItem so the new guest appears in the list.
            guestsView.guestsAdapter.notifyDataSetChanged()
            binding.recyclerViewGuests.visibility = View.VISIBLE
            binding.viewGuestsLine.visibility = View.VISIBLE
            // After a guest is added the entry form is hidden and only the add-new-guest button
            // stays visible.
            binding.textInputLayoutGuestName.visibility = View.GONE
            binding.textInputLayoutGuestBio.visibility = View.GONE
            binding.buttonAddGuest.visibility = View.GONE
            binding.imageViewGuest.visibility = View.GONE
            binding.textView9.visibility = View.GONE
            binding.buttonSelectFromGallery.visibility = View.GONE
            binding.buttonAddNewGuest.visibility = View.VISIBLE
            val validateListener = guestsView.mValidateListener
            // The listener gets true whenever the adapter holds at least one guest, so one added
            // guest makes the step valid.
            validateListener?.invoke(guestsView.guestsAdapter.itemCount > 0)
          }
        }
      }
      4 -> {
        val context = host as Context
        val dialog = payload as AlertDialog
        val intent = Intent().apply {
          action = "android.settings.APPLICATION_DETAILS_SETTINGS"
          // The package URI points the settings screen at this app's own details page.
          data = Uri.fromParts("package", context.packageName, null)
        }
        context.startActivity(intent)
        // The dialog is cancelled only after the settings activity has been started.
        dialog.cancel()
      }
      5 -> {
        val widgetViewHolder = host as HomeWidgetAdapter.CalendarViewHolder
        val adapter = payload as HomeWidgetAdapter
        val controller = Navigation.findNavController(widgetViewHolder.itemView)
        // The list opens for the current moment and is filtered by the adapter's city list.
        val time = Calendar.getInstance().time
        controller.navigateToMasaListForDate(time, adapter.cities)
      }
      6 -> {
        val widgetViewHolder = host as HomeWidgetAdapter.CategoryWidgetViewHolder
        val data = payload as BaseWidgetModel
        val controller = Navigation.findNavController(widgetViewHolder.itemView)
        (data as CategoryCarouselModel).link?.let { controller.handleDeepLink(it) }
      }
      7 -> {
        val masaId = host as String
        val fragment = payload as ManageMasaDialogFragment
        val args = Bundle()
        args.putString("MASA_ID_EXTRA_KEY", masaId)
        val cancelFragment = CancelMasaFragment()
        cancelFragment.arguments = args
        // The cancel dialog goes on the activity's fragment manager, not the manage dialog's own,
        // so it is not tied to the dialog dismissed on the next line.
        cancelFragment.show(fragment.requireActivity().supportFragmentManager, null)
        fragment.dismiss()
      }
      8 -> {
        val ref = host as ObjectRef<*>
        val activity = payload as MasaDetailActivity
        // The pattern holds 'Z' as a literal, so the UTC zone set next is what makes the times
        // read as UTC; without it they would be read in the device's zone.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.forLanguageTag("tr"))
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        val beginTimestamp: Long? = (ref.element as MasaDetailResponseModel?)?.masa?.start?.let {
          formatter.parse(it)?.time
        }
        val endTimestamp: Long? = (ref.element as MasaDetailResponseModel?)?.masa?.end?.let {
          formatter.parse(it)?.time
        }
        // Without both a start and an end time no calendar event is offered and the click does
        // nothing.
        if (beginTimestamp == null || endTimestamp == null) return

        // A physical venue comes first as "name, city"; otherwise an online venue gives "appName
        // ,url", and with neither the location is empty.
        val venueModel = (ref.element as MasaDetailResponseModel?)?.masa?.venueModel
        val location = if (venueModel != null) {
          "${venueModel.name}, ${venueModel.city}"
        } else {
          val onlineVenueModel = (ref.element as MasaDetailResponseModel?)?.masa?.onlineVenueModel
          if (onlineVenueModel != null) {
            val appName = (ref.element as MasaDetailResponseModel?)?.masa?.onlineVenueModel?.appName
            val url = (ref.element as MasaDetailResponseModel?)?.masa?.onlineVenueModel?.url
            "$appName ,$url"
          } else {
            ""
          }
        }
        // The location is only shared with approved participants and the moderator
        val finalLocation = if ((ref.element as MasaDetailResponseModel?)?.masa?.joinStatus != "Approved" &&
          activity.moderatorId != activity.authentication.loginResponse?.userId
        ) {
          ""
        } else {
          location
        }
        val title = "Masa : " + ((ref.element as MasaDetailResponseModel?)?.masa?.title)
        // The description holds the masa's web link, built from the activity's masa id.
        val description = ApiUtil.generateMasaDetailWebLink(activity.mMasaId)
        val calendarIntent = Intent("android.intent.action.INSERT")
          .setData(CalendarContract.Events.CONTENT_URI)
          .putExtra("beginTime", beginTimestamp)
          .putExtra("endTime", endTimestamp)
          .putExtra("title", title)
          .putExtra("description", description)
          .putExtra("eventLocation", finalLocation)
          .putExtra("availability", CalendarContract.Events.AVAILABILITY_BUSY)
        // The insert intent opens the calendar's own event editor with these fields filled in; the
        // event is not written from here.
        activity.startActivity(calendarIntent)
      }
      9 -> {
        val activity = host as MasaEditActivity
        // This local `host` hides the constructor field and holds the payload String sent as the
        // user id extra.
        val host = payload as String?
        val intent = Intent(activity, GalleryActivity::class.java).apply {
          putExtra("USER_ID_EXTRA_KEY", host)
          putExtra("IS_GUEST_EXTRA_KEY", true)
        }
        // The gallery result is handled by the activity's dateLauncher.
        activity.dateLauncher.launch(intent)
      }
      10 -> {
        val host = host as MasaListFragment
        val binding = payload as FragmentMasaListBinding
        // Setting the link to Uri.EMPTY before the reload drops any filter from an earlier link,
        // so loadFromUri gets the empty URI with its flag set to true.
        host.mLinkUri = Uri.EMPTY
        host.viewModel.loadFromUri(host.mLinkUri, true)
        val title = host.getString(R.string.masalar)
        // The toolbar goes back to the default list title to match the cleared filter.
        binding.toolbar.title = title
      }
      11 -> {
        val fragment = host as NotificationsMoreDialogFragment
        val lazyViewModel = payload as Lazy<*>
        // Reading `value` creates the shared view model on first use if nothing has created it
        // before.
        val viewModel = lazyViewModel.value as CommunicationViewModel
        // The flag is set before dismiss so the view model already holds the change when the
        // dialog closes.
        viewModel.isVisible.value = true
        fragment.dismiss()
      }
      12 -> {
        val host = host as CreatedEventViewHolder
        val ui = payload as CreatedEventItemUiState
        // Code 12 passes only the item's event to the holder's callback, which decides what
        // happens next.
        host.onClickPendingApprovals.invoke(ui.event)
      }
      13 -> {
        val uiState = host as ProfileDisplayUiState
        val fragment = payload as ProfileDisplayFragment
        // The user id is logged before the followers list opens.
        Log.d("ProfileDisplayFragment", "userId: ${uiState.getUserId()}")
        val dialog = UserListFragment.newInstance(
          PageType.FOLLOWERS,
          null,
          uiState.getUserId(),
          uiState.profile?.user?.followers
        )
        // The list opens in the fragment's child manager, so it belongs to this profile screen;
        // code 17 uses the same tag for followings.
        dialog.show(fragment.childFragmentManager, "UserListDialogFragment")
      }
      14 -> {
        val holder = host as EarningMasaAdapter.EarningMasaViewHolder
        val masa = payload as EarningMasaModel
        val intent = Intent(holder.itemView.context, MasaDetailActivity::class.java)
        intent.putExtra("MASA_ID_EXTRA_KEY", masa.id)
        // The item view's context starts the detail screen, sending the masa id under the extra
        // key that screen reads.
        holder.itemView.context.startActivity(intent)
      }
      15 -> {
        val ref = host as ObjectRef<*>
        val activity = payload as EarningsActivity
        val amountFragment = SendMoneyToAccountDialogFragment()
        amountFragment.arguments = Bundle().apply {
          putString("NAME_EXTRA_KEY", (ref.element as EarningsResponseModel).name)
          // The `!!` requires an IBAN, so a response without one throws here before the dialog is
          // shown.
          putString("IBAN_EXTRA_KEY", (ref.element as EarningsResponseModel).iban!!)
          putParcelable("AMOUNT_EXTRA_KEY", (ref.element as EarningsResponseModel).current)
        }
        // The callbacks are set just after show; the show transaction runs later, so they are in
        // place before the dialog appears.
        amountFragment.show(activity.supportFragmentManager, null)
        // Dismissing passes the same ObjectRef back to the activity, and a successful transfer
        // triggers a reload.
        amountFragment.onDismissCallback = EarningsActivity.ShowDetailsAction(activity, ref)
        amountFragment.onSuccessCallback = EarningsActivity.ReloadAction(activity)
      }
      16 -> {
        val holder = host as FavoriteViewHolder
        val item = payload as FavoriteItemUiState
        // Code 16 passes the favorite's event to the holder's open-detail callback.
        holder.onClickOpenMasaDetail.invoke(item.event)
      }
      17 -> {
        val state = host as ProfileMainUiState
        val fragment = payload as ProfileFragment
        // This matches code 13 but lists followings and takes the count from the main profile
        // state.
        val dialog = UserListFragment.newInstance(
          PageType.FOLLOWINGS,
          null,
          state.userId,
          state.followingCount
        )
        dialog.show(fragment.childFragmentManager, "UserListDialogFragment")
      }
      18 -> {
        val activity = host as MasaPreviewTicketControlActivity
        val rule = payload as CancellationRuleModel
        val intent = Intent(activity, TextActivity::class.java).apply {
          putExtra("TITLE_EXTRA_KEY", rule.name)
          putExtra("TEXT_EXTRA_KEY", rule.description)
        }
        // The rule's name and description are shown as title and body text on a plain text screen.
        activity.startActivity(intent)
      }
      19 -> {
        val fragment = host as TicketResultFragment
        val ticketId = payload as String
        // The ticket check runs in the fragment's lifecycleScope, so it is cancelled if the
        // fragment is destroyed.
        fragment.lifecycleScope.launch {
          fragment.controlTicket(ticketId)
        }
      }
      else -> {
        // Every code not matched above lands here and needs a PendingUserViewHolder and a
        // UserListItemUiState, or the cast throws.
        val holder = host as PendingUserViewHolder
        val item = payload as UserListItemUiState
        holder.onUserClick.invoke(item.user)
      }
    }
  }
}
