/*
 * HiltBaseActivity's constructor registers this listener, which runs Hilt injection once the
 * activity's context exists. The listener casts the activity's generated component to
 * MasaPreviewActivityInjector and casts the activity to MasaPreviewActivity, so the activity must
 * be a MasaPreviewActivity.
 */
package app.ui.hilt;

import android.content.Context;

import com.dralerex.wellemex.ui.brividex.preview.MasaPreviewActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityContextListener implements OnContextAvailableListener {
    public final HiltBaseActivity activity;

    public ActivityContextListener(HiltBaseActivity hiltBaseActivity) {
        this.activity = hiltBaseActivity;
    }

    // Injects the activity once, as soon as its context becomes available.
    @Override
    public final void onContextAvailable(Context context) {
        HiltBaseActivity hiltBaseActivity = this.activity;
        // The flag is set before injecting, so a second callback on the same activity skips
        // injection.
        if (!hiltBaseActivity.injected) {
            hiltBaseActivity.injected = true;
            ((MasaPreviewActivityInjector) hiltBaseActivity.generatedComponent()).injectMasaPreviewActivity((MasaPreviewActivity) hiltBaseActivity);
        }
    }
}
