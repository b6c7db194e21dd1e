/*
 * Click handler whose branch is picked by an action code fixed at construction. On a click it
 * reads a NotificationModel view-type constant, DEFAULT_TYPE for code 0 and BUTTONS_TYPE
 * otherwise, then returns with no other effect.
 */
package app.notification;

import android.view.View;

import com.dralerex.wellemex.ui.notification.NotificationModel;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;

    public ActionClickListener(int action) {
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
            // Every code other than 0, including negative ones, reaches this branch.
            default: {
                int viewType = NotificationModel.BUTTONS_TYPE;
                return;
            }
        }
    }
}
