/*
 * Click handler keyed by an action code set at construction. Code 0 reads
 * NotificationModel.DEFAULT_TYPE and every other code returns at once, so a click changes no
 * state.
 */
package app.notification;

import android.view.View;

import com.dralerex.wellemex.ui.notification.NotificationModel;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;

    public DialogClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0: {
                // Only the static field is read; its value is not used.
                int viewType = NotificationModel.DEFAULT_TYPE;
                return;
            }
            default: {
                return;
            }
        }
    }
}
