/*
 * Turns a single View click into one of many screen actions, picked by the integer kind fixed at
 * construction, with target and payload cast to the types that kind expects. Each branch reads its
 * two values and then does one thing before returning: starts an activity, shows or dismisses a
 * dialog, launches a coroutine in a view model scope, writes the clipboard or updates an adapter.
 * Kind 0 is the one branch whose work goes on after the click, because it observes the
 * reset-password flow and passes each result to ResetPasswordStateObserver. The caller must pair
 * each kind with matching target and payload types, since a wrong pairing fails only when the view
 * is clicked.
 */
package app.clicks2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import android.util.Patterns
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.authentication.AuthenticationViewModel
import com.dralerex.wellemex.ui.authentication.login.ResetPasswordActivity
import com.dralerex.wellemex.ui.sellatra.settings.Masa
import com.dralerex.wellemex.ui.sellatra.settings.messageshare.MessageShareActivity
import com.dralerex.wellemex.ui.sellatra.settings.messageshare.UserData
import com.dralerex.wellemex.ui.common.CommunicationViewModel
import com.dralerex.wellemex.ui.brividex.BriviDexViewModel
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.dralerex.wellemex.ui.masa.rates.RatingsActivity
import com.dralerex.wellemex.ui.notification.NotificationsMoreDialogFragment
import com.dralerex.wellemex.ui.onboarding.LocationPermissionActivity
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayActivity
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayFragment
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayUiState
import com.dralerex.wellemex.ui.profile.earnings.EarningsActivity
import com.dralerex.wellemex.ui.profile.earnings.EarningsResponseModel
import com.dralerex.wellemex.ui.profile.favorites.FavoriteItemUiState
import com.dralerex.wellemex.ui.profile.favorites.FavoriteViewHolder
import com.dralerex.wellemex.ui.profile.main.ProfileFragment
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailActivity
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailUiState
import com.dralerex.wellemex.ui.userlist.pendingapproval.PendingApprovalActivity
import com.dralerex.wellemex.util.ApiUtil

import app.authentication.updateProfilePhoto
import app.clicks.SellaTraSettingsFragment
import app.binding.SellaTraSettingsBinding
import app.binding.FragmentProfilePhotoBinding
import app.binding.ResetPasswordBinding
import app.messageshare.MessageShareAdapter
import app.input.RegistrationQuestionsAdapter
import app.input.CacheRefresher
import app.options.StringEntryAdapter
import app.options.OptionsFragment
import app.options.OptionsPickerDialog
import app.masa.brividex.publishMasaSuspend
import app.masa.detail.ManageMasaDialogFragment
import app.profile.created.CreatedEventItemUiState
import app.profile.created.CreatedEventViewHolder
import app.profile.async.ProfileMainUiState
import app.earnings.DefineIbanDialogFragment
import app.dialog.DialogHelper
import util.immutable.MasaDetailNavigator
import app.ui.cities.CityListAdapter
import app.ui.userlist.UserListFragment
import app.ui.userlist.UserListItemUiState
import app.ui.userlist.PageType
import app.ui.userlist.PendingUserViewHolder
import participated.data.ParticipatedEventItemUiState
import participated.data.ParticipatedEventViewHolder
import payment.settings.PaymentSettingsItemUiState
import payment.settings.RegisteredCardViewHolder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

/**
 * Click listener shared by several screens; [kind] selects the action,
 * [target] and [payload] carry the values that action works on.
 */
class DispatchClickListener(
	val kind: Int,
	val target: Any?,
	val payload: Any?,
) : View.OnClickListener {
    override fun onClick(
        view: View,
    ) {
        // The view argument is never read. Every branch works only on target and payload, and any
        // kind other than 0 through 24 falls to the else branch, including negative numbers.
        when (kind) {
            0 -> {
                val binding = target as ResetPasswordBinding
                val activity = payload as ResetPasswordActivity
                val forgetPasswordText = binding.textInputEditTextEmail.text
                // Only one error is set per click, because the branches exclude each other. An
                // empty field gets the empty-field message, and a non-empty field that fails the
                // pattern gets the invalid-address message.
                if (forgetPasswordText.isNullOrEmpty()) {
                    val cantBeEmpty = activity.getString(R.string.field_can_not_be_empty)
                    binding.textInputLayoutEmail.error = cantBeEmpty
                }
                else if (!Patterns.EMAIL_ADDRESS.matcher(forgetPasswordText).matches()) {
                    val invalidEmail = activity.getString(R.string.invalid_e_mail)
                    binding.textInputLayoutEmail.error = invalidEmail
                }
                else {
                    // toString copies the field's current text, so later typing doesn't change the
                    // address used for both the request and the success dialog.
                    val forgetPasswordEmail = forgetPasswordText.toString()
                    val viewModel = activity.viewModel
                    val repository = viewModel.authenticationRepository
                    // flowOn moves the upstream work of the flow to the IO dispatcher, and
                    // asLiveData collects on Main, so the observer that changes views runs on the
                    // main thread.
                    val liveData = repository.resetPassword(forgetPasswordEmail)
                        .flowOn(Dispatchers.IO)
                        .asLiveData(Dispatchers.Main)

                    // With the activity as LifecycleOwner, results are delivered only while it is
                    // at least started, and the observer is removed when it is destroyed. Each
                    // valid click builds a new LiveData and a new observer.
                    liveData.observe(
                        activity,
                        Observer(
                            ResetPasswordStateObserver(
                                activity,
                                forgetPasswordEmail
                            )
                        )
                    )
                }
                return
            }
            1 -> {
                val binding = target as FragmentProfilePhotoBinding
                // The generic argument of Lazy isn't checked by the cast. Reading value creates
                // the view model on first access and returns the same instance after that.
                val viewModelLazy = payload as Lazy<AuthenticationViewModel>
                val viewModel = viewModelLazy.value
                // The thumbnail's tag must hold a String. A null or non-String tag throws here,
                // before any coroutine starts.
                val previousEmail: String = binding.imageViewThumb.tag as String
                // A coroutine in viewModelScope is cancelled when the view model is cleared, so
                // the photo update stops if that happens first.
                viewModel.viewModelScope.launch { updateProfilePhoto(viewModel, previousEmail) }
                return
            }
            2 -> {
                val fragment = target as SellaTraSettingsFragment
                val masa = payload as Masa
                // The !! throws when the fragment's binding is null. The binding's root supplies
                // the context for the intent.
                val intent = Intent(
                    (fragment.binding!! as SellaTraSettingsBinding).root.context,
                    MessageShareActivity::class.java
                )
                // The same extra key is also used by kinds 12 and 15 and by the else branch to
                // pass an id to the started activity.
                intent.putExtra(
                    "MASA_ID_EXTRA_KEY",
                    masa.id
                )
                fragment.startActivity(intent)
                return
            }
            3 -> {
                val viewHolder = target as MessageShareAdapter.MessageShareViewHolder
                val userData = payload as UserData
                
                // The intent is built from the row's own context, and the same context starts it,
                // so no fragment or activity reference is needed.
                val intent = ProfileDisplayActivity.IntentFactory.createIntent(
                    viewHolder.binding.root.context,
                    userData.userId
                )
                viewHolder.binding.root.context.startActivity(intent)
                return
            }
            4 -> {
                val masaModel = target as MasaModel
                val briviDexViewModelLazy = payload as Lazy<BriviDexViewModel>
                val viewModel = briviDexViewModelLazy.value
                // The !! throws on a null id before publishMasaSuspend is launched, so nothing is
                // published in that case.
                val masaId = masaModel.id!!
                viewModel.viewModelScope.launch { publishMasaSuspend(viewModel, masaId) }
                return
            }
            5 -> {
                val callback = target as ((Boolean) -> Unit)?
                val alertDialog = payload as AlertDialog
                // The callback is nullable. When it is absent the dialog is only dismissed. When
                // present it gets true before the dialog closes.
                callback?.invoke(true)
                alertDialog.dismiss()
                return
            }
            6 -> {
                val adapter = target as CityListAdapter
                val city = payload as String
                // The adapter keeps the selection itself, so a click on the already selected city
                // stores the same value again.
                adapter.selectedData = city
                // Every row is rebound, so both the newly and the formerly selected rows redraw
                // from the new selectedData.
                adapter.notifyDataSetChanged()
                return
            }
            7 -> {
                val masaId = target as String
                val fragment = payload as ManageMasaDialogFragment
                val masaMessage = ApiUtil.generateMasaDetailWebLink(masaId)
                // Although the variable is named for the clipboard, this is an ACTION_SEND share
                // of the web link as plain text.
                val clipboardIntent: Intent = Intent(Intent.ACTION_SEND).apply {
                    putExtra(Intent.EXTRA_TEXT, masaMessage)
                    type = "text/plain"
                    
                    // The chooser is created inside apply after the extra and type are set, so it
                    // wraps the fully built intent. A null title leaves the chooser with the
                    // system's default title.
                    val placementChooser = Intent.createChooser(this, null)
                    fragment.startActivity(placementChooser)
                }
                return
            }
            8 -> {
                val activity = target as MasaDetailActivity
                val masaModel = payload as MasaModel
                // The !! throws if the model has no venue, so the dialog opens only for models
                // that carry one.
                activity.showVenueDialog(
                    masaModel.venueModel!!
                )
                return
            }
            9 -> {
                val tag = target as String
                val activity = payload as MasaDetailActivity
                // The tag is put into a query such as tag=music, and the resulting link is handed
                // to the main screen.
                val webLink2 = ApiUtil.generateMasaListDeepLink(
                    "tag=${tag}"
                )
                val intent = Intent(activity, MainActivity::class.java)
                // With CLEAR_TOP, an existing MainActivity in the task has the activities above it
                // removed and receives this intent. Finishing this activity then takes it out of
                // the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra(
                    "OPEN_MASA_LIST_EXTRA_KEY",
                    webLink2
                )
                activity.startActivity(intent)
                activity.finish()
                return
            }
            10 -> {
                val holder = target as RegistrationQuestionsAdapter.MultiSelectQuestionViewHolder
                val questionsAdapter = payload as RegistrationQuestionsAdapter
                // Syncs the existing keys with the adapter's current items. For example, keys A, B
                // and C with items [A, C] become A=true, B=false and C=true. Items that are not
                // already keys are not added.
                for ((option, _) in holder.selectedOptions) {
                    val isSelected = holder.optionsAdapter.items.contains(option)
                    holder.selectedOptions[option] = isSelected
                }
                val options = holder.selectedOptions
                val refresher = CacheRefresher(holder)
                // The picker gets the same map that was just synced, together with a refresher
                // built on this holder.
                val dialog = OptionsPickerDialog(options, refresher)
                dialog.show(
                    questionsAdapter.fragment,
                    null
                )
                return
            }
            11 -> {
                val optionsFragment = target as OptionsFragment
                val entryAdapter = payload as StringEntryAdapter
                // The value is read before dismissing, and onSelected runs first, so the helper
                // gets the choice while the fragment is still attached.
                val selectedValue = entryAdapter.selectedValue
                with(optionsFragment.dropdownHelper) {
                    onSelected(selectedValue)
                }
                optionsFragment.dismiss()
                return
            }
            12 -> {
                val activity = target as RatingsActivity
                val masaId = payload as String
                
                val intent = Intent(activity, MasaDetailActivity::class.java)
                intent.putExtra(
                    "MASA_ID_EXTRA_KEY",
                    masaId
                )
                activity.startActivity(intent)
                return
            }
            13 -> {
                val fragment = target as NotificationsMoreDialogFragment
                val viewModelLazy = payload as Lazy<CommunicationViewModel>
                val viewModel = viewModelLazy.value
                // The loading flag is set before the dialog closes, so whoever watches it sees the
                // change first.
                viewModel.isLoading.value = true
                fragment.dismiss()
                return
            }
            14 -> {
                val activity = target as LocationPermissionActivity
                val launcher = payload as ActivityResultLauncher<Array<String>>
                // The main screen opens when either coarse or fine location is granted.
                // Having neither triggers a request for both.
                val anyLocation = ContextCompat.checkSelfPermission(
                    activity,
                    "android.permission.ACCESS_COARSE_LOCATION"
                ) == PackageManager.PERMISSION_GRANTED
                // The || short-circuits, so fine location is checked only when coarse location is
                // not granted.
                if (anyLocation || ContextCompat.checkSelfPermission(
                        activity,
                        "android.permission.ACCESS_FINE_LOCATION"
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    // The extra is true in every case here, telling MainActivity to check location
                    // after it opens.
                    intent.putExtra(
                        "CHECK_LOCATION_EXTRA_KEY",
                        true
                    )
                    activity.startActivity(intent)
                    activity.finish()
                } else {
                    val permissions = arrayOf(
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"
                    )
                    // Both permissions are requested in one launch. The launcher's registered
                    // callback handles the answer, and this branch does nothing further.
                    launcher.launch(permissions)
                }
                return
            }
            15 -> {
                val viewHolder = target as CreatedEventViewHolder
                val data = payload as CreatedEventItemUiState
                
                val intent = Intent(
                    viewHolder.itemView.context,
                    RatingsActivity::class.java
                )
                // A null event id is sent as an empty string, so RatingsActivity always receives a
                // non-null id string.
                intent.putExtra(
                    "MASA_ID_EXTRA_KEY",
                    data.event.id ?: "",
                )
                viewHolder.itemView.context.startActivity(intent)
                return
            }
            16 -> {
                val state = target as ProfileDisplayUiState
                val fragment = payload as ProfileDisplayFragment
                Log.d("ProfileDisplayFragment", "userId: ${state.getUserId()}")

                // The list opens on the fragment's child fragment manager. titleCount is null when
                // the profile or its user is null.
                UserListFragment.newInstance(
                    PageType.FOLLOWINGS,
                    userId = state.getUserId(),
                    titleCount = state.profile?.user?.followings,
                ).show(fragment.childFragmentManager, "UserListDialogFragment")
                return
            }
            17 -> {
                val fragment = target as DefineIbanDialogFragment
                val responseModel = payload as EarningsResponseModel
                val viewModel = fragment.viewModel
                val address = responseModel.address
                // Passes the response's address into the dialog's view model.
                viewModel.loadAddress(address)
                return
            }
            18 -> {
                val activity = target as EarningsActivity
                val earningsResponse = payload as Ref.ObjectRef<Any?>
                
                // The ObjectRef's element is read at click time, not at construction, so the
                // caller can fill or replace it after creating the listener. A null element throws
                // at the !!, and any other type fails the cast.
                activity.showEarningsDetails(earningsResponse.element!! as EarningsResponseModel)
                return
            }
            19 -> {
                val viewHolder = target as FavoriteViewHolder
                val data = payload as FavoriteItemUiState
                viewHolder.onClickOpenMasaDetail(data.event)
                return
            }
            20 -> {
                val fragment = target as ProfileFragment
                val state = payload as ProfileMainUiState
                MasaDetailNavigator.openMasaDetail(fragment, state.lastMasaId)
                return
            }
            21 -> {
                val viewHolder = target as ParticipatedEventViewHolder
                val data = payload as ParticipatedEventItemUiState
                viewHolder.onClickEditOrAdd(data.event)
                return
            }
            22 -> {
                val activity = target as TicketDetailActivity
                val state = payload as TicketDetailUiState
                // A null location text is copied as an empty string, so the clipboard is always
                // written.
                val latLngString = state.locationText ?: ""
                
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip gets an empty label and the location text as plain text.
                val hexaLocation: ClipData = ClipData.newPlainText("", latLngString)
                clipboard.setPrimaryClip(hexaLocation)
                
                // The status dialog confirms the copy only after the primary clip has been set.
                DialogHelper.showStatusDialog(
                    activity,
                    activity.getString(R.string.to_inform),
                    activity.getString(R.string.copy_link),
                    activity.getString(R.string.ok)
                )
                return
            }
            23 -> {
                val viewHolder = target as RegisteredCardViewHolder
                val data = payload as PaymentSettingsItemUiState
                viewHolder.onDeleteClick(data.card)
                return
            }
            24 -> {
                val viewHolder = target as PendingUserViewHolder
                val data = payload as UserListItemUiState
                viewHolder.onUnfollowClick(data.user)
                return
            }
            else -> {
                // Any kind not matched above lands here, so this branch's casts fail for kinds
                // outside 0 through 25 that carry other types.
                val activity = target as PendingApprovalActivity
                val masaId = payload as String
                val intent = Intent(activity, MasaDetailActivity::class.java)
                intent.putExtra(
                    "MASA_ID_EXTRA_KEY", masaId
                )
                activity.startActivity(intent)
                return
            }
        }
    }
}
