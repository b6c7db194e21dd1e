/*
 * Dispatches a click to one of many screen actions. The integer kind fixed at construction picks a
 * branch of the when in onClick, and that branch casts the stored target to the type it expects
 * before calling into it. One listener class can therefore serve views in fragments, activities,
 * dialogs, adapters and bindings, as long as whoever builds it pairs each kind with a matching
 * target. A mismatched pair fails only on click, with a ClassCastException. No state is kept
 * between clicks beyond the two constructor fields.
 */
package app.ui.click

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import databinding.FragmentCreateMasaOneBinding
import app.binding.UpdatePhoneEmailBinding
import app.sellatra.dialog.DeleteMessageDialogFragment
import app.filter.FilterItemModel
import app.filter.MultiChoiceAdapter
import app.model.RejectUserFragment
import app.profile.async.ProfileMoreDialog
import app.ui2.ItemViewHolder
import app.profile.ProfileSpinnerListener
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.AuthenticationViewModel
import com.dralerex.wellemex.ui.authentication.login.LoginDialogFragment
import com.dralerex.wellemex.ui.authentication.register.AddProfilePhotoFragment
import com.dralerex.wellemex.ui.brividex.BriviDexActivity
import com.dralerex.wellemex.ui.brividex.BriviDexViewModel
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment
import com.dralerex.wellemex.ui.brividex.createmasaone.address.MapAddressFragment
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreePaidFragment
import com.dralerex.wellemex.ui.custom.StarReviewEditableView
import com.dralerex.wellemex.ui.custom.StateLayout
import com.dralerex.wellemex.ui.home.HomeFragment
import com.dralerex.wellemex.ui.imagegallery.GalleryActivity
import com.dralerex.wellemex.ui.masa.edit.MasaEditActivity
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardsFragment
import com.dralerex.wellemex.ui.notification.NotificationsFragment
import com.dralerex.wellemex.ui.profile.createdreject.RejectUserAction
import com.dralerex.wellemex.ui.profile.display.complain.CheckBoxChangeListener
import com.dralerex.wellemex.ui.profile.display.complain.ComplainFragment
import com.dralerex.wellemex.ui.profile.earnings.EarningsActivity
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateActivity
import com.dralerex.wellemex.ui.profile.updateaddress.UpdateAddressActivity
import com.dralerex.wellemex.ui.profile.updateaddress.UpdateAddressEvent
import com.dralerex.wellemex.ui.profile.updatephone.input.UpdatePhoneEmailFragment
import com.dralerex.wellemex.ui.settings.SettingsActivity
import com.dralerex.wellemex.ui.settings.SettingsKind
import com.dralerex.wellemex.ui.settings.deleteaccount.DeleteAccountActivity
import com.dralerex.wellemex.ui.settings.payment.PaymentSettingsActivity
import com.dralerex.wellemex.ui.settings.payment.addcard.AddCardFragment
import com.dralerex.wellemex.ui.ticket.MasaPreviewTicketControlActivity
import com.dralerex.wellemex.ui.ticket.TicketResultFragment
import com.onesignal.OneSignal
import kotlinx.coroutines.launch
import java.util.Calendar

// Click listener shared by several screens; [kind] selects the action run on [target].
class ClickHandler(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind not listed falls to the else branch and is treated as a TicketResultFragment.
        // That covers 0, 1 and anything above 27.
        when (kind) {
            2 -> (target as AddProfilePhotoFragment).apply {
                // The extras are what the gallery screen receives: the user id from the fragment's
                // navigation args, and a flag marking the pick as being for a profile. The result
                // comes back through photoPickerLauncher.
                val intent = Intent(context, GalleryActivity::class.java)
                intent.putExtra("USER_ID_EXTRA_KEY", args.userId)
                intent.putExtra("IS_FOR_PROFILE_EXTRA_KEY", true)
                photoPickerLauncher.launch(intent)
            }

            // Routes a short click into the item view's long-click handling, so both gestures run
            // the same action.
            3 -> (target as ItemViewHolder<*>).itemView.performLongClick()
            4 -> (target as DeleteMessageDialogFragment).apply { sellaTra.deleteMessage();dismiss() }
            5 -> (target as Lazy<BriviDexViewModel>).value.apply {
                mutableLoading.value = true
                mutableLoading.value = false
            }

            6 -> (target as BriviDexOneFragment).showTimePicker(true)
            7 -> (target as FragmentCreateMasaOneBinding).apply {
                // The clicked view is itself the chip being removed, which is why this branch uses
                // the view argument rather than the target alone.
                chipGroup.removeView(view)
                // The tags indicator is unchecked only once the last chip is gone. Removing one of
                // several chips leaves it checked.
                if (chipGroup.childCount == 0) {
                    briviDexGuideIndicatorLayoutTags.setChecked(false)
                }
            }

            8 -> (target as MapAddressFragment).resetCamera(false)
            9 -> (target as BriviDexThreePaidFragment).showTimePicker(true)
            10 -> (target as Dialog).dismiss()
            11 -> (target as StarReviewEditableView).rating = 1

            12 -> {
                val stateAction = target as StateLayout.StateAction
                stateAction.action.invoke()
            }

            13 -> (target as HomeFragment).findNavController().navigate(R.id.action_homeFragment_to_chatListFragment, null, null)
            14 -> (target as MasaEditActivity).apply {
                var endDate: Long? = null
                // Each bound is read back from the on-screen text by parsing it with
                // displayDateFormat. A blank field leaves the bound null, and text that does not
                // parse makes the !! assertion throw.
                if (!binding.textViewEndDate.text.isBlank()) {
                    endDate =
                        Calendar.getInstance().apply {
                            time =
                                displayDateFormat.parse(binding.textViewEndDate.text.toString())!!
                        }.time.time
                }
                var startDate: Long? = null
                if (!binding.textViewStartDate.text.isBlank()) {
                    startDate =
                        Calendar.getInstance().apply {
                            time =
                                displayDateFormat.parse(binding.textViewStartDate.text.toString())!!
                        }.time.time
                }
                // When no start date is shown, the current time is used instead. The third
                // argument is always the current time, and the end bound may be null.
                showDatePicker(false, startDate ?: Calendar.getInstance().time.time,
                    Calendar.getInstance().time.time,
                    endDate)
            }

            // Clears every filter choice in place and then redraws the whole list. Every item must
            // be a FilterItemModel, or the cast throws.
            15 -> (target as MultiChoiceAdapter).apply { items.forEach { (it as FilterItemModel).isChecked = false }; notifyDataSetChanged() }

            16 -> (target as RegisteredCardsFragment).findNavController().navigate(R.id.action_global_creditCardFragment,
                null, null)

            17 -> (target as NotificationsFragment).apply {
                val dialog = LoginDialogFragment()
                // The login dialog is shown only while the fragment has an activity. Without one,
                // the click does nothing.
                activity?.supportFragmentManager?.let {
                    dialog.show(it,
                        null)
                }
            }

            18 -> (target as RejectUserFragment).viewModel.onSuccess(RejectUserAction.Submit())
            19 -> (target as ComplainFragment).apply { viewModel.onSuccess(CheckBoxChangeListener.Submit) }
            20 -> (target as EarningsActivity).apply {
                startActivity(Intent(this, BriviDexActivity::class.java))
            }

            21 -> (target as ProfileMoreDialog).apply {
                startActivity(Intent(context, ProfileUpdateActivity::class.java))
                dismiss()
            }

            22 -> (target as UpdateAddressActivity).viewModel.onSuccess(UpdateAddressEvent.SubmitEvent)
            // Opens the country dropdown and then installs a ProfileSpinnerListener for the
            // selection. The binding must be non-null here, or the !! assertion throws.
            23 -> (target as UpdatePhoneEmailFragment).apply {
                (binding!! as UpdatePhoneEmailBinding).spinnerCountry.showDropDown()
                (binding!! as UpdatePhoneEmailBinding).spinnerCountry.onItemClickListener =
                    ProfileSpinnerListener(this, 1)
            }

            24 -> (target as SettingsActivity).apply {
                // The listed OneSignal tags are removed for this user before the view model is
                // asked to handle the Logout action.
                val list = listOf("osName", "userId", "city")
                OneSignal.User.removeTags(list)
                viewModel.handleAction(SettingsKind.Logout)
            }

            25 -> (target as DeleteAccountActivity).apply {
                val value: AuthenticationViewModel = viewModel
                value.deleteAccount()
            }

            // Presents the add-card dialog over the payment settings screen under a fixed tag.
            26 -> (target as PaymentSettingsActivity).apply { AddCardFragment().show(supportFragmentManager, "AddCardDialogFragment") }
            27 -> (target as MasaPreviewTicketControlActivity).finish()
            else -> (target as TicketResultFragment).apply { activity?.onBackPressedDispatcher?.onBackPressed() }
        }

    }
}
