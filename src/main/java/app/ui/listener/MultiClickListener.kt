/*
 * Runs the click behaviour of many unrelated screens from one View.OnClickListener: the
 * constructor fixes a target object and an integer kind, and each click casts the target to the
 * type that kind expects and acts on it. The actions hide or reveal views, navigate, dismiss
 * dialogs, start or finish activities, or pass actions to view models. Kind and target must agree,
 * or the cast throws ClassCastException. Kind 4 builds a dialog and wires further listeners onto
 * its buttons. Any kind outside 1 to 25 falls through to the PendingApprovalActivity branch.
 */
package app.ui.listener

import android.content.Intent
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.binding.ImageCropBinding
import app.sellatra.dialog.DeleteMessageDialogFragment
import app.clicks.SellaTraSettingsFragment
import app.clicks.ConfirmedMasaActionHandler
import app.clicks2.DispatchClickListener
import extensions.hide
import app.dialog.DialogCancelOrDismissClickListener
import app.drafts.DraftsDialogFragment
import app.masa.detail.MapDirectionDialogFragment
import app.masa.detail.MasaPublishStatusDialogFragment
import app.profile.async.ProfileMoreDialog
import app.profile.ui.ProfileMoreDialogFragment
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.authentication.register.AddProfilePhotoFragment
import com.dralerex.wellemex.ui.authentication.register.TagGroupModel
import com.dralerex.wellemex.ui.authentication.register.TagModel
import app.ui2.ItemAdapter
import com.dralerex.wellemex.ui.brividex.BriviDexActivity
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreePaidFragment
import com.dralerex.wellemex.ui.brividex.createmasatwo.custom.GuestsView
import com.dralerex.wellemex.ui.custom.StarReviewEditableView
import com.dralerex.wellemex.ui.custom.StateLayout
import com.dralerex.wellemex.ui.imagegallery.ImageGalleryFragment
import com.dralerex.wellemex.ui.masa.list.MasaListFragment
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayAction
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayFragment
import com.dralerex.wellemex.ui.profile.earnings.EarningsActivity
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailActivity
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateActivity
import com.dralerex.wellemex.ui.profile.updateaddress.UpdateAddressActivity
import com.dralerex.wellemex.ui.profile.updateinterests.ProfileUpdateInterestsActivity
import com.dralerex.wellemex.ui.profile.updateinterests.UpdateInterestsAction
import com.dralerex.wellemex.ui.settings.SettingsActivity
import com.dralerex.wellemex.ui.settings.deleteaccount.DeleteAccountActivity
import com.dralerex.wellemex.ui.ticket.TicketResultFragment
import com.dralerex.wellemex.ui.ticket.TicketScannerFragment
import com.dralerex.wellemex.ui.userlist.pendingapproval.PendingApprovalActivity
import com.dralerex.wellemex.ui.webcontent.WebContentActivity
import webcontent.WebContentType

// Shared click listener; [kind] selects which handler runs for [target].
class MultiClickListener(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    /**
     * The clicked view is ignored, so the result depends only on kind and target.
     */
    override fun onClick(view: View?) {
        when (kind) {
            1 -> (target as MainActivity).viewBinding.run {
                constraintLayoutPromotion.hide()
            }
            2 -> (target as AddProfilePhotoFragment).run {
                findNavController().navigate(
                    R.id.action_addProfilePhotoFragment_to_tagSelectionFragment
                )
            }
            3 -> (target as DeleteMessageDialogFragment).run { dismiss() }
            4 ->  (target as SellaTraSettingsFragment).run {
                val context = requireContext()
                val confirmedMasaActionHandler = ConfirmedMasaActionHandler(this)
                // The layout is inflated with no parent and without attaching, so the dialog
                // supplies its own layout params; its root must be a LinearLayout for the cast
                // further down.
                val dialogView = LayoutInflater.from(context)
                    .inflate(R.layout.leave_chat_group_dialog_layout, null, false)
                // Every view of the layout must be present, else fail with the missing id
                var missingId = R.id.buttonGiveUp
                // missingId always holds the id about to be checked, so the exception names the
                // first absent view; for example, if buttonGiveUp is found but
                // buttonLeaveChatGroup is not, the message names buttonLeaveChatGroup.
                val buttonGiveUp = dialogView.findViewById<Button>(R.id.buttonGiveUp)
                if (buttonGiveUp != null) {
                    missingId = R.id.buttonLeaveChatGroup
                    val buttonLeaveChatGroup = dialogView.findViewById<Button>(R.id.buttonLeaveChatGroup)
                    if (buttonLeaveChatGroup != null) {
                        missingId = R.id.imageView10
                        // imageView10 and textViewMessage are only checked for presence and are
                        // not used afterwards.
                        if (dialogView.findViewById<ImageView>(R.id.imageView10) != null) {
                            missingId = R.id.textViewMessage
                            if (dialogView.findViewById<TextView>(R.id.textViewMessage) != null) {
                                val layout = dialogView as LinearLayout
                                val builder = AlertDialog.Builder(context)
                                    .setView(layout)
                                    .setCancelable(true)
                                val dialog = builder.create()

                                // The leave button gets the handler and the dialog itself, so that
                                // listener can act on this dialog once it is shown.
                                buttonLeaveChatGroup.setOnClickListener(
                                    DispatchClickListener(5, confirmedMasaActionHandler, dialog)
                                )

                                // The give-up button is bound to the same dialog instance with
                                // mode 1.
                                buttonGiveUp.setOnClickListener(DialogCancelOrDismissClickListener(dialog, 1))

                                dialog.show()
                                // This return is reached only when all four views were found, and
                                // it skips the throw below.
                                return
                            }
                        }
                    }
                }
                // getResourceName gives the id in package:type/name form, which makes the message
                // readable.
                val resourceName = dialogView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            5 -> (target as BriviDexOneFragment).run { showTimePicker(false) }
            6 -> (target as BriviDexThreePaidFragment).run { showTimePicker(false) }
            // Kind 7 switches the guest section from display to entry: input fields and add
            // buttons appear, while the guest image and the add-new button are hidden.
            7 -> (target as GuestsView).binding.run {
                textInputLayoutGuestName.isVisible = true
                textInputLayoutGuestBio.isVisible = true
                textView9.isVisible = true
                imageViewGuest.isVisible = false
                buttonSelectFromGallery.isVisible = true
                buttonAddGuest.isVisible = true
                buttonAddNewGuest.isVisible = false
            }
            8 -> (target as DraftsDialogFragment).run {
                dismiss()
                val intent = Intent(requireContext(), BriviDexActivity::class.java)
                startActivity(intent)
            }
            // Each click sets a fixed rating of 2, whatever the current value is.
            9 -> (target as StarReviewEditableView).rating = 2
            // The action is nullable, so the click does nothing when no action is set.
            10 -> (target as StateLayout.StateAction).action?.invoke()
            // Rotation adds to the current angle, so two clicks give 180 degrees and four return
            // to the start.
            11 -> (target as ImageCropBinding).photoView.setRotationBy(90f)
            12 -> (target as ImageGalleryFragment).requireActivity().finish()
            13 -> (target as MapDirectionDialogFragment).run {
                    // The navigation URI embeds the venue coordinates directly; for example,
                    // latitude 41.0 and longitude 29.0 give google.navigation:q=41.0,29.0.
                    val gmmIntentUri = Uri.parse("google.navigation:q=${mVenueModel.latitude},${mVenueModel.longitude}")
                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    mapIntent.setPackage("com.google.android.apps.maps")
                    // Nothing happens when the fragment has no activity or no app in that package
                    // resolves the intent; the resolve check keeps startActivity from throwing
                    // ActivityNotFoundException.
                    activity?.packageManager?.let { packageManager ->
                        if (mapIntent.resolveActivity(packageManager) != null) {
                            startActivity(mapIntent)
                        }
                    }
            }
            14 -> (target as MasaPublishStatusDialogFragment).run {
                dismiss()
                // The callback runs after dismiss has been requested and is skipped when it is
                // null.
                onDismissCallback?.invoke()
            }
            15 -> (target as MasaListFragment).run {
                findNavController().navigateUp()
            }
            16 -> (target as ProfileDisplayFragment).run {
                viewModel.handleAction(ProfileDisplayAction.FollowAction)
                mMasaAnalytics.logEvent(null, "profile_click_follow")
            }
            17 -> (target as ProfileMoreDialogFragment).run {
                // The complaint callback runs before the dialog closes; if it is null, only the
                // dismiss happens.
                onComplain?.invoke()
                dismiss()
            }
            18 -> (target as EarningsActivity).run {
                // The reload reuses the date range already held by the view model, so it repeats
                // the last request.
                viewModel.loadEarnings(viewModel.startDate, viewModel.endDate)
            }
            19 -> (target as ProfileMoreDialog).run {
                startActivity(
                    WebContentActivity.IntentFactory.createIntent(
                        requireContext(),
                        WebContentType.HELP,
                        getString(R.string.help),
                        0
                    )
                )
                dismiss()
            }
            20 -> (target as TicketDetailActivity).run {
                finish()
            }
            21 -> (target as ProfileUpdateActivity).run { startActivity(Intent(this, UpdateAddressActivity::class.java)) }
            22 -> (target as ProfileUpdateInterestsActivity).run {
                // Kind 22 collects the selected tags from every group shown by the adapter and
                // saves them as one flat list.
                val itemList = ArrayList<TagModel>()
                val recyclerView = viewBinding.recyclerView
                var items: List<TagGroupModel>? = null
                // If the adapter is missing or of another type, the failure is logged and the
                // groups count as empty, so SaveInterests is sent with an empty list.
                try {
                    @Suppress("UNCHECKED_CAST")
                    items = (recyclerView.adapter as ItemAdapter<TagGroupModel>).items
                } catch (e: Throwable) {
                    Log.e("tryCatch", "", e)
                }
                (items ?: emptyList()).forEach {
                    // For example, groups [a selected, b] and [c selected] yield [a, c].
                    itemList.addAll(it.tagList.filter { item -> item.isSelected })
                }

                viewModel.handleAction(
                    UpdateInterestsAction.SaveInterests(itemList)
                )
            }
            23 -> {
                (target as SettingsActivity).run {
                    startActivity(
                        Intent(this, DeleteAccountActivity::class.java)
                    )
                }
            }
            24 -> {
                (target as TicketResultFragment).run {
                    // Going through the back-press dispatcher lets registered back callbacks run;
                    // nothing happens when the fragment has no activity.
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
            25 -> {
                (target as TicketScannerFragment).run {
                    // A detached fragment has no activity, in which case the click does nothing.
                    activity?.finish()
                }
            }
            else -> {
                (target as PendingApprovalActivity).run {
                    // Kind 0, negative kinds and anything above 25 all land here, so the target
                    // must then be a PendingApprovalActivity.
                    finish()
                }
            }
        }
    }
}
