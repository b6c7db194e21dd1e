/*
 * Callback contract for code that is handed a NotificationsFragment through attach.
 */
package app.notification;

import com.dralerex.wellemex.ui.notification.NotificationsFragment;

public interface NotificationsFragmentListener {
    void attach(NotificationsFragment fragment);
}
