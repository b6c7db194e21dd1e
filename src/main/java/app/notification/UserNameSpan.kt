/*
 * Makes the user name in a notification clickable, opening that user's profile through the row
 * view's nav controller and drawing the name without underline in the masa_black color.
 */
package app.notification

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.notification.NotificationModel

class UserNameSpan(
    private val holder: NotificationAdapter.MasaViewHolder,
    private val model: NotificationModel,
    private val adapter: NotificationAdapter
) : ClickableSpan() {

    override fun onClick(p0: View) {
        // A notification without a user leaves the name inert: the click does nothing.
        if (model.user != null) {
            NotificationAdapter.navigateToProfile(
                adapter,
                Navigation.findNavController(holder.itemView),
                model.user!!.userId
            )
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = ContextCompat.getColor(holder.itemView.context, R.color.masa_black)
    }
}
