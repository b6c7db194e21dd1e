/*
 * Once the owner's context becomes available, this casts the owner's lazily created component to
 * ProfileDisplayActivityComponent and calls injectActivity. The owner's injected flag keeps this
 * to one run per instance.
 */
package app.profile.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.dralerex.wellemex.ui.profile.display.ProfileDisplayActivity;

public final class ProfileDisplayInjector implements OnContextAvailableListener {
    public final ProfileDisplayBaseActivity owner;

    public ProfileDisplayInjector(ProfileDisplayBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onContextAvailable(Context context) {
        // A second context-available callback finds the flag already set and skips.
        if (!owner.injected) {
            owner.injected = true;
            ProfileDisplayActivityComponent component = (ProfileDisplayActivityComponent) owner.generatedComponent();
            ProfileDisplayActivity activity = (ProfileDisplayActivity) owner;
            component.injectActivity();
        }
    }
}
