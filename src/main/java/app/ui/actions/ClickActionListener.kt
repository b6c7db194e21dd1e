/*
 * Routes every click to one of many screen behaviours, chosen by the integer action code fixed at
 * construction, so one listener class serves dialogs, fragments, activities, bindings and adapters
 * alike. Each branch casts target to the single type that branch expects, so whoever creates the
 * listener must pair each code with a matching target; a mismatched or null target throws at click
 * time. onClick only reads target and action and keeps no state between clicks.
 */
package app.ui.actions

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import app.binding.BriviDexThreePaidBinding
import app.binding.FilterTagSearchBinding
import app.binding.MainScreenBinding
import app.binding.SearchBarBinding
import app.binding.UpdatePhoneEmailBinding
import app.deeplink.ViewUtils
import app.filter.FilterItemModel
import app.filter.MultiChoiceAdapter
import androidx.navigation.fragment.NavHostFragment
import app.profile.async.ProfileMoreDialog
import app.profile.ui.ProfileMoreDialogFragment
import app.ticketcancel.CancelTicketFragment
import app.ui.listener.RefreshAction
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.login.LoginDialogFragment
import com.dralerex.wellemex.ui.authentication.login.ResetPasswordActivity
import com.dralerex.wellemex.ui.sellatra.SellaTraActivity
import com.dralerex.wellemex.ui.custom.StarReviewEditableView
import com.dralerex.wellemex.ui.custom.StateLayout
import com.dralerex.wellemex.ui.home.HomeFragment
import com.dralerex.wellemex.ui.imagegallery.ImageGalleryFragment
import com.dralerex.wellemex.ui.masa.edit.MasaEditActivity
import com.dralerex.wellemex.ui.masa.payment.cards.CreditCardFragment
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardsFragment
import com.dralerex.wellemex.ui.masa.rates.RatingsActivity
import com.dralerex.wellemex.ui.notification.NotificationsFragment
import com.dralerex.wellemex.ui.onboarding.LocationPermissionActivity
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayAction
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayFragment
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailActivity
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailEvent
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateActivity
import com.dralerex.wellemex.ui.profile.updateaddress.UpdateAddressActivity
import com.dralerex.wellemex.ui.profile.updatephone.input.UpdatePhoneEmailFragment
import com.dralerex.wellemex.ui.profile.updatephone.input.UpdatePhoneEmailType
import com.dralerex.wellemex.ui.profile.updatephone.validate.ValidateActions
import com.dralerex.wellemex.ui.profile.updatephone.validate.UpdatePhoneEmailValidateFragment
import com.dralerex.wellemex.ui.search.SearchFragment
import com.dralerex.wellemex.ui.settings.SettingsActivity
import com.dralerex.wellemex.ui.webcontent.WebContentActivity
import webcontent.WebContentType

/**
 * Shared click listener; [action] selects which handler runs against [target].
 */
class ClickActionListener(val target: Any?, val action: Int): View.OnClickListener {
    /**
     * Only action 5 uses the clicked view; every other branch ignores it and acts on target alone.
     */
    override fun onClick(view: View) {
        // Codes 0 through 27 have their own branches; any other value, such as 28 or -1, falls to
        // else and so needs a SettingsActivity target.
        when (action) {
            0 -> (target as DialogInterface).cancel()
            1 -> (target as RefreshAction).refresh()
            // The new activity is started before dismiss, while the fragment still supplies a
            // context for the Intent.
            2 -> {
                (target as LoginDialogFragment).startActivity(
                    Intent(
                        target.context,
                        ResetPasswordActivity::class.java
                    )
                )
                target.dismiss()
            }
            3 -> (target as SellaTraActivity).clearQuote()
            4 -> ViewUtils.hide((target as MainScreenBinding).bottomRow)
            5 -> {
                with((target as BriviDexThreePaidBinding)) {
                    // The view removed is the clicked view itself, so this listener must be set on
                    // a chip inside chipGroupEmail.
                    chipGroupEmail.removeView(view)
                    // Once the last chip is gone, the ticket indicator is cleared so it never
                    // stays checked with no chips left.
                    if (chipGroupEmail.childCount == 0) {
                        briviDexGuideIndicatorLayoutMasaTicket.setChecked(false)
                    }
                }
            }
            // The rating becomes 3 no matter what it was before the click.
            6 -> (target as StarReviewEditableView).rating = 3
            // A null action makes the click do nothing.
            7 -> (target as StateLayout.StateAction).action?.invoke()
            // If the fragment has no activity, the safe call skips finish and the click has no
            // effect; codes 14 and 15 behave the same way.
            8 -> (target as HomeFragment).activity?.finish()
            9 -> (target as SearchBarBinding).edittextSearch.text.clear()
            // Unlike codes 8, 14 and 15, requireActivity throws when the fragment is not attached
            // to an activity.
            10 -> (target as ImageGalleryFragment).requireActivity().finish()
            11 -> (target as MasaEditActivity).showTimePicker(true)
            12 -> {
                with((target as MultiChoiceAdapter)) {
                    // Every item must be a FilterItemModel or the cast throws. With an empty
                    // list, nothing changes.
                    items.forEach { (it as FilterItemModel).isChecked = false }
                    notifyDataSetChanged()
                }
            }
            13 -> (target as FilterTagSearchBinding).edittextSearch.text.clear()
            14 -> (target as CreditCardFragment).activity?.finish()
            15 -> (target as RegisteredCardsFragment).activity?.finish()
            16 -> (target as RatingsActivity).finish()
            // Navigates by destination id and passes null arguments and null navigation options.
            17 -> NavHostFragment.findNavController(target as NotificationsFragment).navigate(R.id.action_notificationsFragment_to_notificationsMoreDialogFragment, null, null)
            18 -> (target as LocationPermissionActivity).finish()
            19 -> (target as ProfileDisplayFragment).viewModel.onSuccess(ProfileDisplayAction.FollowAction)
            // dismiss runs even when onShare is null, so the dialog closes either way.
            20 -> (target as ProfileMoreDialogFragment).let { it.onShare?.invoke(); it.dismiss() }
            21 -> {
                (target as ProfileMoreDialog).startActivity(
                    Intent(target.context, SettingsActivity::class.java)
                )
                // As with code 2, the activity is started first and the dialog is dismissed
                // afterwards.
                target.dismiss()
            }
            // requireContext throws if the fragment is detached when the click arrives.
            22 -> {
                (target as CancelTicketFragment).startActivity(
                    WebContentActivity.IntentFactory.createIntent(
                        target.requireContext(),
                        WebContentType.VALUE,
                        target.getString(R.string.refund_conditions),
                        3
                    )
                )
            }
            23 -> {
                (target as TicketDetailActivity).viewModel.dispatch(TicketDetailEvent.TicketDetailAction)
            }
            24 -> {
                (target as ProfileUpdateActivity).startActivity(
                    Intent(target, UpdateAddressActivity::class.java)
                )
            }
            25 -> {
                // Reading typeLazy.value runs its initializer on the first access; the cast then
                // throws if the value is not an UpdatePhoneEmailType.
                with((target as UpdatePhoneEmailFragment)) {
                    viewModel.setupInput(typeLazy.value as UpdatePhoneEmailType, mPhone, mEmail)
                    // binding!! throws if the binding is null, for example after the view was
                    // destroyed; the input is set up before the root layout is shown.
                    ViewUtils.show((binding!! as UpdatePhoneEmailBinding).linearLayoutRoot)
                }
            }
            26 -> {
                (target as UpdatePhoneEmailValidateFragment).viewModel.onSuccess(ValidateActions.ValidateAction)
            }
            // Back is sent through the dispatcher so that any registered back callbacks handle it;
            // without an activity, nothing happens.
            27 -> {
                (target as SearchFragment).activity?.onBackPressedDispatcher?.onBackPressed()
            }
            else -> {
                (target as SettingsActivity).startActivity(
                    Intent(
                        target,
                        WebContentActivity::class.java
                    ).apply {
                        // The extras use literal string keys, so they must match the keys read on
                        // the receiving side or the values are not found there.
                        this.putExtra(
                            "EXTRAS_TYPE",
                            WebContentType.PRIVACY_POLICY
                        )
                        // The title is read from resources when the click happens, so it follows
                        // the current locale.
                        this.putExtra(
                            "EXTRAS_TITLE",
                            target.getString(R.string.privacy_policy_toolbar_title)
                        )
                        // The request extra is a fixed 0 for this branch.
                        this.putExtra("EXTRAS_REQUEST", 0)
                    }
                )
            }
        }
    }
}
