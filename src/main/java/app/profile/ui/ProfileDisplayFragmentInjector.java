/*
 * Injection entry point that takes a ProfileDisplayFragment to inject.
 */
package app.profile.ui;

import com.dralerex.wellemex.ui.profile.display.ProfileDisplayFragment;

public interface ProfileDisplayFragmentInjector {
    void injectFragment(ProfileDisplayFragment fragment);
}
