/*
 * Performs one-time Hilt injection for a HiltPasswordActivity once its context becomes available.
 * The activity registers this listener in its constructor. On the first callback the listener sets
 * the shared injected flag, takes the generated component and calls inject on it.
 */
package app.settings.password;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.dralerex.wellemex.ui.settings.password.UpdatePasswordActivity;

public final class ActivityContextListener implements OnContextAvailableListener {
    public final HiltPasswordActivity activity;

    public ActivityContextListener(HiltPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltPasswordActivity hiltActivity = this.activity;
        // Injection runs only once per activity instance.
        if (!hiltActivity.injected) {
            hiltActivity.injected = true;
            PasswordActivityInjector injector = (PasswordActivityInjector) hiltActivity.generatedComponent();
            // This cast throws ClassCastException if the activity is any subclass other than
            // UpdatePasswordActivity.
            UpdatePasswordActivity updatePasswordActivity = (UpdatePasswordActivity) hiltActivity;
            injector.inject();
        }
    }
}
