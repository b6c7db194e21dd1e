/*
 * Adapts a ServiceConnection to Custom Tabs. The final onServiceConnected turns the raw binder
 * into an ICustomTabsService and hands the subclass hook a client that wraps it together with the
 * component name. Subclasses supply onCustomTabsServiceConnected and onServiceDisconnected.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import android.support.customtabs.ICustomTabsService;

public abstract class CustomTabsServiceConnection implements ServiceConnection {
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ICustomTabsService service;
        // A null binder is not rejected: the subclass still receives a client, and that client's
        // service is null.
        if (iBinder == null) {
            service = null;
        } else {
            // A binder from the same process returns its local service directly; otherwise the raw
            // binder is wrapped in the AIDL proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            if (queryLocalInterface != null && (queryLocalInterface instanceof ICustomTabsService)) {
                service = (ICustomTabsService) queryLocalInterface;
            } else {
                service = ICustomTabsService.Stub.asInterface(iBinder);
            }
        }
        onCustomTabsServiceConnected(componentName, new NullCustomTabsClient(service, componentName));
    }

    /**
     * The only connect callback subclasses see, because onServiceConnected is final.
     */
    public abstract void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient client);
}
