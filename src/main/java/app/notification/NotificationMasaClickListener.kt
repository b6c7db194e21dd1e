package app.notification

import android.content.Intent
import android.view.View
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.dralerex.wellemex.ui.notification.NotificationModel

/**
 * Click handler for a comment row. Kind 0 reports through onItemAction rather than onItemClick.
 * Any other kind reports through onItemClick, then opens MasaDetailActivity for the notification's
 * masaId when that id is present.
 */
class NotificationMasaClickListener(
    val adapter: NotificationAdapter,
    val holder: NotificationAdapter.CommentViewHolder,
    val data: NotificationModel,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val index = holder.adapterPosition
                // adapterPosition may be -1 while a layout is pending, and that value is passed on
                // unchanged.
                adapter.onItemAction?.invoke(index, data)
            }
            else -> {
                val index = holder.adapterPosition
                adapter.onItemClick?.invoke(index, data)
                val masaId = data.content?.masaId
                // A null, empty or whitespace-only id skips the navigation, but the click has
                // already been reported.
                if (masaId != null && !masaId.isBlank()) {
                    val intent = Intent(holder.itemView.context, MasaDetailActivity::class.java)
                    // The detail screen reads the id under this exact key, so the key must match
                    // its lookup.
                    intent.putExtra("MASA_ID_EXTRA_KEY", data.content?.masaId)
                    holder.itemView.context.startActivity(intent)
                }
            }
        }
    }
}
