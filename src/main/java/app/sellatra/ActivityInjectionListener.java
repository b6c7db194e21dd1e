/*
 * Runs one-time dependency injection for an InjectingActivity once its context becomes available.
 * InjectingActivity registers this listener in its constructor. The first callback sets the
 * activity's injected flag, gets the generated component and calls inject on it.
 */
package app.sellatra;

import android.content.Context;

import com.dralerex.wellemex.ui.sellatra.SellaTraActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityInjectionListener implements OnContextAvailableListener {

    public final InjectingActivity activity;

    public ActivityInjectionListener(InjectingActivity injectingActivity) {
        this.activity = injectingActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        InjectingActivity injectingActivity = this.activity;
        // The flag turns later context callbacks into no-ops. It is set before inject runs, so a
        // failed inject is not retried.
        if (!injectingActivity.injected) {
            injectingActivity.injected = true;
            // Throws ClassCastException if the component does not implement Injectable.
            Injectable injectable = (Injectable) injectingActivity.generatedComponent();
            // The injected activity has to be a SellaTraActivity
            SellaTraActivity sellaTraActivity = (SellaTraActivity) injectingActivity;
            injectable.inject();
        }
    }
}
