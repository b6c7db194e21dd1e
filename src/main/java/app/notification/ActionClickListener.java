package app.notification;

import android.view.View;

/**
 * Click handler that branches on the action fixed at construction; no branch changes any state.
 */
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
                int viewType = NotificationAdapter.ActionViewHolder.VIEW_TYPE;
                return;
            }
            default: {
                // Any action other than 0 lands here; this read is not used either.
                int viewType = NotificationAdapter.DialogViewHolder.VIEW_TYPE;
                return;
            }
        }
    }
}
