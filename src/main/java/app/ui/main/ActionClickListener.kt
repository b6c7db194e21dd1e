/*
 * Turns a click into one of many screen actions, chosen by an integer code and run on an object
 * supplied when the listener is built. onClick switches on kind and casts target to the type that
 * branch expects. That type can be an activity, a fragment, a dialog, a view binding, a custom
 * view or a view holder. The branch then finishes, dismisses, navigates, opens a dialog or
 * activity, or calls into a view model. One class serves every such button, and the kind value
 * alone decides which branch runs.
 */
package app.ui.main

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import app.binding.EarningMasaItemBinding
import binding.FragmentFilterCityDialogBinding
import app.binding.ImageCropBinding
import app.masa.cancel.CancelMasaFragment
import app.ui.cities.HomeCityDialogFragment
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.authentication.login.LoginDialogFragment
import com.dralerex.wellemex.ui.authentication.login.ResetPasswordActivity
import com.dralerex.wellemex.ui.authentication.register.RegisterFragment
import com.dralerex.wellemex.ui.sellatra.list.ChatListFragment
import com.dralerex.wellemex.ui.brividex.createmasaone.address.MapAddressFragment
import com.dralerex.wellemex.ui.brividex.preview.MasaPreviewActivity
import com.dralerex.wellemex.ui.custom.StarReviewEditableView
import com.dralerex.wellemex.ui.custom.StateLayout
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.dralerex.wellemex.ui.masa.list.MasaListFragment
import com.dralerex.wellemex.ui.masa.payment.PaymentActivity
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardsFragment
import com.dralerex.wellemex.ui.notification.NotificationsFragment
import com.dralerex.wellemex.ui.profile.earnings.EarningsActivity
import com.dralerex.wellemex.ui.profile.main.ProfileFragment
import com.dralerex.wellemex.ui.profile.ticketcancel.CancelAction
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateActivity
import com.dralerex.wellemex.ui.profile.updateinterests.ProfileUpdateInterestsActivity
import com.dralerex.wellemex.ui.profile.updatephone.input.UpdatePhoneEmailFragment
import com.dralerex.wellemex.ui.profile.updatephone.validate.ValidateActions
import com.dralerex.wellemex.ui.profile.updatephone.validate.UpdatePhoneEmailValidateFragment
import com.dralerex.wellemex.ui.settings.SettingsActivity
import com.dralerex.wellemex.ui.settings.password.UpdatePasswordActivity
import com.dralerex.wellemex.util.ApiUtil
import extensions.hide
import extensions.show
import app.drafts.DraftsDialogFragment
import kotlinx.coroutines.launch
import androidx.navigation.fragment.NavHostFragment
import app.profile.ui.ProfileMoreDialogFragment
import app.profile.async.ProfileMoreDialog
import app.ticketcancel.CancelTicketFragment
import app.ui2.ItemViewHolder
import valrivan.WithdrawHistoryDialogFragment

/**
 * target and kind are fixed when the listener is built, so each view needs its own instance.
 * Nothing checks that they match until a click, when a mismatched pair throws ClassCastException
 * from the cast in the chosen branch.
 */
class ActionClickListener(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Shows the drafts dialog to a logged-in user and the login dialog to anyone else,
            // both on the activity's support fragment manager.
            0 -> {
                val activity = target as MainActivity
                if (activity.mAuthentication.isLoggedIn()) {
                    DraftsDialogFragment().show(activity.supportFragmentManager, null)
                } else {
                    LoginDialogFragment().show(activity.supportFragmentManager, null)
                }
            }
            1 -> (target as ResetPasswordActivity).finish()
            2 -> (target as RegisterFragment).activity?.finish()
            // Turns a plain click into a long click on the holder's item view, so whatever
            // long-click listener that view has runs instead.
            3 -> (target as ItemViewHolder<*>).itemView.performLongClick()
            // Navigates with no arguments and no navigation options, through the nav controller
            // that owns the fragment.
            4 -> NavHostFragment.findNavController(target as ChatListFragment)
                    .navigate(R.id.action_global_notificationsFragment, null, null)
            5 -> NavHostFragment.findNavController(target as MapAddressFragment)
                    .navigate(R.id.action_mapAddressFragment_to_mapAddressDetailFragment, null, null)
            6 -> (target as DraftsDialogFragment).dismiss()
            7 -> {
                val activity = target as MasaPreviewActivity
                val intent = Intent(activity, MainActivity::class.java)
                // MainActivity is started with this boolean extra set to true, and the preview
                // then finishes so Back does not return to it.
                intent.putExtra("OPEN_DRAFTS_EXTRA_KEY", true)
                activity.startActivity(intent)
                activity.finish()
            }
            // Always sets the rating to the fixed value 4, whatever it held before.
            8 -> (target as StarReviewEditableView).rating = 4
            // The action is nullable, so the click does nothing when no action was set.
            9 -> (target as StateLayout.StateAction).action?.invoke()
            10 -> {
                val dialog = target as HomeCityDialogFragment
                // The listener is called before dismiss, with an empty string as its city
                // argument.
                dialog.listener.onCitySelected("")
                dialog.dismiss()
            }
            11 -> {
                val imageView = (target as ImageCropBinding).photoView
                // Negating scaleX mirrors the photo horizontally, and a second click restores it
                // because -1 times -1 is 1.
                imageView.scaleX = imageView.scaleX * -1
            }
            12 -> (target as MasaDetailActivity).shareMasa()
            13 -> (target as CancelMasaFragment).dismiss()
            14 -> {
                val fragment = target as MasaListFragment
                // Reloads from the fragment's stored mLinkUri, passing null as the second
                // argument.
                fragment.viewModel.loadFromUri(fragment.mLinkUri, null)
            }
            15 -> (target as FragmentFilterCityDialogBinding).edittextSearch.text.clear()
            16 -> (target as PaymentActivity).finish()
            17 -> (target as RegisteredCardsFragment).activity?.finish()
            18 -> NavHostFragment.findNavController(target as NotificationsFragment).navigateUp()
            19 -> {
                val dialog = target as ProfileMoreDialogFragment
                // The callback is optional, and the dialog is dismissed whether or not it was set.
                dialog.onRemoveFollower?.invoke()
                dialog.dismiss()
            }
            20 -> {
                val binding = target as EarningMasaItemBinding
                val details = binding.linearLayoutDetails
                // Only VISIBLE counts as open. INVISIBLE and GONE both take the else branch, which
                // shows the details and swaps in the up arrow.
                if (details.visibility == View.VISIBLE) {
                    details.hide()
                    binding.imageViewArrow.setImageResource(R.drawable.ic_down_dark)
                } else {
                    details.show()
                    binding.imageViewArrow.setImageResource(R.drawable.ic_up_dark)
                }
            }
            21 -> WithdrawHistoryDialogFragment().show((target as EarningsActivity).supportFragmentManager, null)
            22 -> {
                val model = (target as ProfileFragment).viewModel
                // refreshData runs in the view model's scope, so it outlives the click and is
                // cancelled when the view model is cleared.
                model.viewModelScope.launch { model.refreshData() }
            }
            23 -> {
                val dialog = target as ProfileMoreDialog
                // A null userId becomes an empty string through orEmpty before the link is built.
                val url = ApiUtil.generateProfileWebLink(dialog.userId.orEmpty())
                // The link is sent as plain text through ACTION_SEND, wrapped in a chooser with no
                // title.
                val shareIntent = android.content.Intent().apply {
                    action = android.content.Intent.ACTION_SEND
                    putExtra(android.content.Intent.EXTRA_TEXT, url)
                    type = "text/plain"
                }
                dialog.startActivity(android.content.Intent.createChooser(shareIntent,  null))
            }
            24 -> (target as CancelTicketFragment).viewModel.send(CancelAction.ConfirmCancel)
            25 -> {
                val activity = target as ProfileUpdateActivity
                activity.startActivity(android.content.Intent(activity, ProfileUpdateInterestsActivity::class.java))
            }
            26 -> (target as UpdatePhoneEmailFragment).activity?.finish()
            27 -> (target as UpdatePhoneEmailValidateFragment).viewModel.onSuccess(ValidateActions.Save())
            else -> {
                val activity = target as SettingsActivity
                activity.startActivity(android.content.Intent(activity, UpdatePasswordActivity::class.java))
            }
        }
    }

}
