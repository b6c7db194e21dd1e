/*
 * One-shot connection: once the Custom Tabs service connects, it asks the service to warm up and
 * then unbinds itself.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;

public final class CustomTabsUnbindingConnection extends CustomTabsServiceConnection {
    public final Context context;

    public CustomTabsUnbindingConnection(Context context) {
        this.context = context;
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        // Called only so that a null client throws NullPointerException.
        client.getClass();
        try {
            client.service.warmup(0);
        } catch (RemoteException ignored) {
        }
        // Runs whether or not warmup raised a RemoteException, so the binding lasts only for this
        // callback.
        this.context.unbindService(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
