/*
 * Routes a click to one of many screen-specific actions. The integer action fixed at construction
 * picks the action, and it runs on the untyped target. Each branch casts target to the one type it
 * needs, then finishes or dismisses it, navigates, launches an activity for a result through the
 * target's launcher, or passes an event to the target's view model. The listener keeps no state of
 * its own; it changes only state owned by the target, such as view model paging fields, a
 * checkbox, or the flash button's tag. Branch 22 is the largest: it inflates and checks a
 * confirmation layout, shows it as an AlertDialog and wires its two buttons.
 */
package app.ui.listener

import android.app.Dialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import app.binding.SettingsItemBinding
import app.binding.TicketScannerBinding
import app.binding.UpdatePhoneEmailBinding
import app.ui.click.ClickHandler
import app.deeplink.handleDeepLink
import app.dialog.CancelDialogClickListener
import app.dialog.DialogClickListener
import app.earnings.SendMoneyToAccountDialogFragment
import app.profile.async.ProfileMoreDialog
import app.masa.detail.MasaPublishStatusDialogFragment
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.sellatra.list.ChatListFragment
import com.dralerex.wellemex.ui.common.PhotoViewActivity
import com.dralerex.wellemex.ui.brividex.BriviDexActivity
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment
import com.dralerex.wellemex.ui.brividex.createmasaone.address.MapAddressActivity
import com.dralerex.wellemex.ui.brividex.createmasatwo.BriviDexTwoFragment
import com.dralerex.wellemex.ui.brividex.createmasatwo.image.BriviDexImagesSortActivity
import com.dralerex.wellemex.ui.brividex.createmasatwo.image.BriviDexImagesSortFragment
import com.dralerex.wellemex.ui.custom.StarReviewEditableView
import com.dralerex.wellemex.ui.home.HomeFragment
import com.dralerex.wellemex.ui.masa.detail.EditMasaAction
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.dralerex.wellemex.ui.notification.NotificationsFragment
import com.dralerex.wellemex.ui.onboarding.LocationPermissionActivity
import com.dralerex.wellemex.ui.onboarding.OnBoardingActivity
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayFragment
import com.dralerex.wellemex.ui.profile.display.attended.AttendedViewModel
import com.dralerex.wellemex.ui.profile.earnings.EarningsActivity
import com.dralerex.wellemex.ui.profile.main.ProfileFragment
import com.dralerex.wellemex.ui.profile.participatedcomment.CommentAction
import com.dralerex.wellemex.ui.profile.participatedcomment.ParticipatedEventCommentFragment
import com.dralerex.wellemex.ui.profile.updatephone.input.UpdatePhoneEmailInputAction
import com.dralerex.wellemex.ui.profile.updatephone.input.UpdatePhoneEmailFragment
import com.dralerex.wellemex.ui.settings.SettingsActivity
import com.dralerex.wellemex.ui.settings.deleteaccount.DeleteAccountActivity
import com.dralerex.wellemex.ui.settings.payment.PaymentSettingsActivity
import com.dralerex.wellemex.ui.settings.payment.addcard.AddCardEvents
import com.dralerex.wellemex.ui.settings.payment.addcard.AddCardFragment
import com.dralerex.wellemex.ui.ticket.MasaPreviewTicketControlActivity
import com.dralerex.wellemex.ui.ticket.TicketResultFragment
import com.dralerex.wellemex.ui.userlist.pendingapproval.PendingApprovalActivity
import com.dralerex.wellemex.ui.webcontent.WebContentActivity
import androidx.viewbinding.ViewBindings
import webcontent.WebContentType

/**
 * One listener for many screens. action picks the branch and the type target must have; a
 * mismatched pair throws ClassCastException on click. Any action other than 1 to 26 casts target
 * to PendingApprovalActivity.
 */
class DispatchingClickListener(private val target: Any, private val action: Int) : View.OnClickListener {
    /**
     * The clicked view v is not read; the result depends only on action and target.
     */
    override fun onClick(v: View) {
        when(action) {
            1 -> {
                val fragment = target as ChatListFragment
                // Navigates with the same masa-list deep link path that action 12 uses.
                fragment.findNavController().handleDeepLink("api/v1/bff/masa/list?limit=20")
            }
            2 -> (target as PhotoViewActivity).finish()
            3 -> (target as BriviDexActivity).finish()
            4 -> {
                val fragment = target as BriviDexOneFragment
                val context = fragment.requireContext()
                val intent = Intent(context, MapAddressActivity::class.java)
                // The current venue is passed so the map screen can start from it; the result
                // returns through resultLauncher.
                intent.putExtra("VENUE_EXTRA_KEY", fragment.venue)
                fragment.resultLauncher.launch(intent)
            }
            5 -> (target as Dialog).dismiss()
            6 -> {
                val fragment = target as BriviDexTwoFragment
                val adapter = fragment.imageAdapter
                // Only the "add image" item is present, so there is nothing to sort yet
                if (adapter.itemCount == 1) {
                    fragment.showToast(R.string.add_image_first)
                } else {
                    // Null items are dropped, and the copy goes into an ArrayList because
                    // putStringArrayListExtra takes that type. An adapter with 0 items also
                    // reaches this branch and launches with an empty list.
                    val imageList = adapter.items.filterNotNull().toMutableList()
                    val images = ArrayList<String>()
                    images.addAll(imageList)
                    val intent = Intent(fragment.context, BriviDexImagesSortActivity::class.java)
                    intent.putStringArrayListExtra("IMAGE_RESPONSE_EXTRA_KEY", images)
                    fragment.sortImagesLauncher.launch(intent)
                }
            }
            // Finishes the host activity; nothing happens if the fragment is detached and activity
            // is null.
            7 -> (target as BriviDexImagesSortFragment).activity?.finish()
            8 -> (target as StarReviewEditableView).rating = 5
            9 -> (target as HomeFragment).findNavController().navigate(R.id.action_global_notificationsFragment, null, null)
            10 -> {
                val activity = target as MasaDetailActivity
                val editAction = EditMasaAction(activity)
                // The dialog gets an EditMasaAction wrapping the activity and is shown with no
                // tag.
                MasaPublishStatusDialogFragment(editAction).show(activity.supportFragmentManager, null)
            }
            11 -> {
                // The caption view must be a CheckBox; each click flips its checked state.
                val checkBox = (target as SettingsItemBinding).caption as CheckBox
                checkBox.isChecked = !checkBox.isChecked
            }
            12 -> {
                val fragment = target as NotificationsFragment
                fragment.findNavController().handleDeepLink("api/v1/bff/masa/list?limit=20")
            }
            13 -> {
                val activity = target as OnBoardingActivity
                // Opens the permission screen only when permission is missing, but finishes
                // onboarding in both cases, so it leaves the back stack.
                if (!activity.hasLocationPermission()) {
                    activity.startActivity(Intent(activity, LocationPermissionActivity::class.java))
                }
                activity.finish()
            }
            // Goes through the dispatcher so registered back callbacks run; a detached fragment
            // does nothing.
            14 -> (target as ProfileDisplayFragment).activity?.onBackPressedDispatcher?.onBackPressed()
            15 -> {
                // The target is a Lazy, so value creates the view model on first access.
                val viewModel = (target as Lazy<AttendedViewModel>).value
                // Reset paging state before loading again
                viewModel.nextRecord = null
                viewModel.hasMore = true
                viewModel.accumulatedMasas.clear()
                // Runs after the reset, so the load starts with no cursor and an empty accumulated
                // list.
                viewModel.loadAttended()
            }
            16 -> {
                val dialog = target as SendMoneyToAccountDialogFragment
                // The callback is invoked and then cleared, so later reads of onDismissCallback
                // see null and this path runs it only once.
                dialog.onDismissCallback?.invoke()
                dialog.onDismissCallback = null
                dialog.dismiss()
            }
            17 -> {
                val fragment = target as ProfileFragment
                val intent = Intent(fragment.activity, EarningsActivity::class.java)
                // The result comes back through the fragment's earningsLauncher.
                fragment.earningsLauncher.launch(intent)
            }
            18 -> {
                val dialog = target as ProfileMoreDialog
                val context = dialog.requireContext()
                val title = dialog.getString(R.string.about)
                dialog.startActivity(WebContentActivity.IntentFactory.createIntent(context, WebContentType.ABOUT, title, 0))
                // Dismissed after the web content activity is started.
                dialog.dismiss()
            }
            19 -> (target as ParticipatedEventCommentFragment).viewModel.onSuccess(CommentAction.Save)
            20 -> {
                val fragment = target as UpdatePhoneEmailFragment
                val viewModel = fragment.viewModel
                val binding = fragment.viewBinding
                // Throws NullPointerException if the view binding is gone.
                // Submit carries the chosen country code; the view model holds the number.
                val input = (binding!! as UpdatePhoneEmailBinding).textViewCountryCode.text.toString()
                viewModel.onSuccess(UpdatePhoneEmailInputAction.Submit(input))
            }
            21 -> {
                val activity = target as SettingsActivity
                activity.startActivity(Intent(activity, PaymentSettingsActivity::class.java))
            }
            22 -> {
                val activity = target as DeleteAccountActivity
                // Built before inflation and handed only to the delete button's
                // DialogClickListener.
                val deleteAction = ClickHandler(activity, 25)
                // Inflated with no parent and not attached; the dialog hosts it through setView.
                val view = LayoutInflater.from(activity).inflate(R.layout.account_delete_dialog_layout, null, false)
                // Tracks the required child being looked up, so a failed lookup names the first
                // missing view. For example, buttonDelete found but buttonGiveUp missing gives a
                // message naming buttonGiveUp.
                var missingId = R.id.buttonDelete
                val buttonDelete = ViewBindings.findChildViewById<View>(view, R.id.buttonDelete) as Button?
                if (buttonDelete != null) {
                    missingId = R.id.buttonGiveUp
                    val buttonGiveUp = ViewBindings.findChildViewById<View>(view, R.id.buttonGiveUp) as Button?
                    if (buttonGiveUp != null) {
                        missingId = R.id.imageView10
                        // imageView10 and textViewMessage are only checked for presence, not used.
                        if ((ViewBindings.findChildViewById<View>(view, R.id.imageView10) as ImageView?) != null) {
                            missingId = R.id.textViewMessage
                            if ((ViewBindings.findChildViewById<View>(view, R.id.textViewMessage) as TextView?) != null) {
                                // The root must be a LinearLayout, or this cast throws
                                // ClassCastException.
                                val layout = view as LinearLayout
                                val builder = AlertDialog.Builder(activity)
                                builder.setView(layout)
                                builder.setCancelable(true)
                                val dialog = builder.create()
                                dialog.show()
                                // Listeners are attached after show; because the dialog is
                                // cancelable, a back press also closes it.
                                buttonGiveUp.setOnClickListener(CancelDialogClickListener(dialog, 1))
                                buttonDelete.setOnClickListener(DialogClickListener(dialog, deleteAction, 1))
                                // Returning here is the only way to skip the throw below.
                                return
                            }
                        }
                    }
                }
                // Reached only when one of the four lookups returns null.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            23 -> (target as AddCardFragment).viewModel.onSuccess(AddCardEvents.SaveCardClicked)
            24 -> {
                val activity = target as MasaPreviewTicketControlActivity
                // Requests the detail for the activity's own masa id.
                activity.viewModel.getMasaDetail(activity.mMasaId)
            }
            25 -> (target as TicketResultFragment).activity?.finish()
            26 -> (target as TicketScannerBinding).let { binding ->
                val flashOn = binding.imageButtonFlash.tag == true
                if (flashOn) {
                    binding.imageButtonFlash.setBackgroundResource(R.drawable.round_flash_on_24)
                    binding.imageButtonFlash.tag = false
                    binding.zxingBarcodeScanner.barcodeView.setTorch(false)
                } else {
                    binding.imageButtonFlash.setBackgroundResource(R.drawable.round_flash_off_24)
                    binding.imageButtonFlash.tag = true
                    binding.zxingBarcodeScanner.barcodeView.setTorch(true)
                }
            }
            else -> (target as PendingApprovalActivity).finish() }
    }
}
