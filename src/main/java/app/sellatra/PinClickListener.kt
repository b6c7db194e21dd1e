/*
 * Clicks from the chat, the ticket-type dialog and notification rows go through this one class.
 * The three untyped values are cast to the types the mode expects, so a listener built with the
 * wrong order fails with a ClassCastException when clicked, not when made. Any mode other than 0,
 * 2 and 5 takes the notification-link branch. Nothing is cached between clicks; every value is
 * read when the click happens.
 */
package app.sellatra

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.handleDeepLink
import app.masa.detail.TicketCategoryAdapter
import app.notification.NotificationAdapter
import app.binding.MainScreenBinding
import com.dralerex.wellemex.ui.masa.detail.TicketCategory
import com.dralerex.wellemex.ui.notification.NotificationModel
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayActivity
import com.dralerex.wellemex.ui.sellatra.MasaMessage
import com.dralerex.wellemex.ui.sellatra.SellaTraActivity
import extensions.hide
import extensions.show

/**
 * One click listener for several screens; mode picks the handler and the order of the three
 * values it was made with:
 * - 0 (chat binding, SellaTraActivity, message): quotes the long-pressed message in the input
 *   area and closes the long-press menu;
 * - 2 (callback, TicketCategoryAdapter, dialog): hands the selected ticket type's id and fee to
 *   the callback and closes the dialog;
 * - 4 and 6 (notification, NotificationAdapter, row holder): the picture of a notification
 *   without a user opens the notification's link;
 * - 5 (NotificationAdapter, row holder, notification): a user's picture opens their profile.
 */
class PinClickListener(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val mode: Int
) : View.OnClickListener {

    /**
     * The lambda cast in mode 2 is unchecked because function parameter types are erased at run
     * time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val binding = first as MainScreenBinding
                val activity = second as SellaTraActivity
                val message = third as MasaMessage
                // The quote is held only as the view model's quotedMessageId. The card views below
                // just preview who and what is quoted, and then the long-press row is hidden.
                activity.viewModel.quotedMessageId = message.id
                binding.secondSubtitle.text = message.sender?.name
                binding.secondTitle.text = message.message
                binding.secondCard.show()
                binding.rowFive.hide()
            }
            2 -> {
                val callback = first as (String?, Int) -> Unit
                val adapter = second as TicketCategoryAdapter
                val dialog = third as AlertDialog
                // The callback gets the chosen ticket type's id and its fee (0 when it has none).
                val selected = adapter.items.firstOrNull { it.id.toString() == adapter.selectedTicketId }
                // If selectedTicketId is "7" and the item with id 7 has no fee, the callback gets
                // ("7", 0); with no matching item it gets (null, 0).
                callback(selected?.id?.toString(), selected?.fee ?: 0)
                dialog.dismiss()
            }
            5 -> {
                val adapter = first as NotificationAdapter
                val holder = second as RecyclerView.ViewHolder
                val model = third as NotificationModel
                // A notification without a user returns here, so neither onItemClick nor the
                // profile screen fires; those pictures use the link branch under modes 4 and 6.
                val user = model.user ?: return
                // onItemClick runs before the profile opens; adapterPosition is
                // RecyclerView.NO_POSITION (-1) when the row was removed before the tap was
                // handled.
                adapter.onItemClick?.invoke(holder.adapterPosition, model)
                val context = holder.itemView.context
                context.startActivity(ProfileDisplayActivity.IntentFactory.createIntent(context, user.userId))
            }
            else -> {
                val model = first as NotificationModel
                val adapter = second as NotificationAdapter
                val holder = third as RecyclerView.ViewHolder
                // A missing or blank link makes the click do nothing.
                val link = model.title?.link
                if (!link.isNullOrBlank()) {
                    adapter.onItemClick?.invoke(holder.adapterPosition, model)
                    // The NavController is looked up from the row's own view, so the row must sit
                    // inside a NavHost's hierarchy or findNavController throws.
                    holder.itemView.findNavController().handleDeepLink(link)
                }
            }
        }
    }
}
