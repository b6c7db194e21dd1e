/*
 * Handles a tap on a notification row: every type reports the row's position and model to the
 * adapter's optional onItemClick callback, and any type other than 0 also opens the user's
 * profile.
 */
package app.notification

import android.view.View
import androidx.navigation.Navigation
import com.dralerex.wellemex.ui.notification.NotificationModel

class NotificationClickListener(
    private val adapter: NotificationAdapter,
    private val holder: NotificationAdapter.DefaultViewHolder,
    private val model: NotificationModel,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                adapter.onItemClick?.invoke(holder.adapterPosition, model)
            }

            else -> {
                adapter.onItemClick?.invoke(holder.adapterPosition, model)
                NotificationAdapter.navigateToProfile(
                    adapter,
                    Navigation.findNavController(holder.itemView),
                    model.user!!.userId
                )
            }
        }
    }
}
