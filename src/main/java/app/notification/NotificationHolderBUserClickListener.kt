package app.notification

import android.view.View
import com.dralerex.wellemex.ui.notification.NotificationModel
import androidx.navigation.Navigation

/**
 * Click handler for a CommentViewHolder row. With kind 0 it only reports the click through
 * onItemClick. Otherwise it reports the click and then navigates to the profile of the
 * notification's user.
 */
class NotificationHolderBUserClickListener(
    val adapter: NotificationAdapter,
    val holder: NotificationAdapter.CommentViewHolder,
    val data: NotificationModel,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // adapterPosition may be -1 while a layout is pending; the callback receives it
                // unchanged.
                val position = holder.adapterPosition
                adapter.onItemClick?.invoke(position, data)
            }
            else -> {
                val position = holder.adapterPosition
                adapter.onItemClick?.invoke(position, data)
                val context = Navigation.findNavController(holder.itemView)
                // A null user throws here, after onItemClick has already run.
                val userId = data.user!!.userId
                NotificationAdapter.navigateToProfile(adapter, context, userId)
            }
        }
    }
}
