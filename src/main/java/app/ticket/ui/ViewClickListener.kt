/*
 * Handles clicks in the ticket screens by casting context to the screen that type implies.
 */
package app.ticket.ui

import android.content.Intent
import android.view.View
import com.dralerex.wellemex.ui.ticket.MasaPreviewTicketControlActivity
import com.dralerex.wellemex.ui.ticket.TicketControlActivity
import com.dralerex.wellemex.ui.ticket.TicketResultFragment

/**
 * Type 0 goes back from a [TicketResultFragment]; any other type opens [TicketControlActivity]
 * from a [MasaPreviewTicketControlActivity].
 */
class ViewClickListener(

    @JvmField val context: Any,

    @JvmField val type: Int

) : View.OnClickListener {

    override fun onClick(view: View?) {

        // A type that does not match the real class of context fails with ClassCastException on
        // click.
        when (type) {

            // Does nothing when the fragment is detached, because activity is then null.
            0 -> {
                (context as TicketResultFragment).activity?.onBackPressedDispatcher?.onBackPressed()

            }

            else -> {
                (context as MasaPreviewTicketControlActivity).startActivity(
                    Intent(
                        context,
                        TicketControlActivity::class.java
                    )
                )
            }
        }
    }
}
