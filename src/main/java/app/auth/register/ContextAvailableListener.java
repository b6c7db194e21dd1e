/*
 * Runs the injection of a HiltInjectedActivity once its context becomes available. The owner's
 * injected flag guards it, so repeated callbacks inject only once.
 */
package app.auth.register;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.dralerex.wellemex.ui.authentication.register.RegisterActivity;

public final class ContextAvailableListener implements OnContextAvailableListener {
    public final HiltInjectedActivity owner;

    public ContextAvailableListener(HiltInjectedActivity hiltInjectedActivity) {
        this.owner = hiltInjectedActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        HiltInjectedActivity owner = this.owner;
        // The flag is set before injecting, so any later context callback skips the whole block.
        if (!owner.injected) {
            owner.injected = true;
            // The owner's generated component must be a ResultListener, or this cast throws
            // ClassCastException.
            ResultListener listener = (ResultListener) owner.generatedComponent();
            // Fails fast if the owner is not a RegisterActivity
            RegisterActivity activity = (RegisterActivity) owner;
            listener.injectRegisterActivity();
        }
    }
}
