package app.notification;

import android.view.View;

import com.dralerex.wellemex.ui.notification.NotificationModel;

/**
 * Click handler with no visible effect; onClick changes no state.
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Only the static field is read; its value is not used.
        int viewType = NotificationModel.COMMENT_TYPE;
    }
}
