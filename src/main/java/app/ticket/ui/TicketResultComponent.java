/*
 * Callers pass the fragment instance, and the component fills its injectable fields.
 */
package app.ticket.ui;

import com.dralerex.wellemex.ui.ticket.TicketResultFragment;

/**
 * Member injection of TicketResultFragment; the generated component implements it.
 */
public interface TicketResultComponent {
    void inject(TicketResultFragment instance);
}
