/*
 * Hands the ticket id back to the calling screen under "RESULT_EXTRAS_TICKET_ID" with a fixed
 * result code, then finishes the activity.
 */
package app.ticketdetail.ui

import android.content.Intent
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailActivity

class TicketResultHandler(private val activity: TicketDetailActivity) : (String) -> Unit {
  override fun invoke(ticketId: String) {
    val data = Intent().putExtra("RESULT_EXTRAS_TICKET_ID", ticketId)
    activity.setResult(2051602336, data)
    activity.finish()
  }
}
