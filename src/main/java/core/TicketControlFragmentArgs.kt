/*
 * Moves the scanned ticket id into and out of a Bundle under the ticketId key.
 */
package core

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the ticket control result screen: the id read from the scanned ticket QR.
 */
data class TicketControlFragmentArgs(val ticketId: String) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("ticketId", ticketId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TicketControlFragmentArgs {
            bundle.classLoader = TicketControlFragmentArgs::class.java.classLoader
            // Throws IllegalArgumentException when the key is absent, and the next check does the
            // same when it holds null, so a built object always has an id.
            require(bundle.containsKey("ticketId")) {
                "Required argument \"ticketId\" is missing and does not have an android:defaultValue"
            }
            val ticketId = requireNotNull(bundle.getString("ticketId")) {
                "Argument \"ticketId\" is marked as non-null but was passed a null value."
            }
            return TicketControlFragmentArgs(ticketId)
        }
    }
}
