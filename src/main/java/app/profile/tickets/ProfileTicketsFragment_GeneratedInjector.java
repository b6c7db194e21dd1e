/*
 * injectProfileTicketsFragment takes the fragment itself, so one component call fills the fields
 * of that given instance.
 */
package app.profile.tickets;

import com.dralerex.wellemex.ui.profile.tickets.ProfileTicketsFragment;

/**
 * Member injection of ProfileTicketsFragment; the generated component implements it.
 */
public interface ProfileTicketsFragment_GeneratedInjector {
    void injectProfileTicketsFragment(ProfileTicketsFragment instance);
}
