/*
 * Makes a notification title clickable: a non-blank title link goes to the nav controller's
 * deep-link handler, otherwise the click opens the user's profile, and with neither nothing
 * happens.
 */
package app.notification

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.notification.NotificationModel
import app.deeplink.handleDeepLink

class TitleLinkSpan(
    private val holder: NotificationAdapter.MasaViewHolder,
    private val model: NotificationModel,
    private val adapter: NotificationAdapter
) : ClickableSpan() {

    override fun onClick(p0: View) {
        // A null or whitespace-only link counts as no link, so the profile fallback applies.
        val hasLink = model.title?.link?.isNotBlank() == true

        if (hasLink) {
            val navController = Navigation.findNavController(holder.itemView)
            val link = checkNotNull(model.title?.link)
            navController.handleDeepLink(link)
        } else if (model.user != null) {
            NotificationAdapter.navigateToProfile(
                adapter, Navigation.findNavController(holder.itemView), model.user!!.userId
            )
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // super runs first so the underline and color set below replace the default link styling
        // it applies.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = ContextCompat.getColor(holder.itemView.context, R.color.masa_black)
    }
}
