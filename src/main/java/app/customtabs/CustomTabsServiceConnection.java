package app.customtabs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import b.b_2;

public abstract class CustomTabsServiceConnection implements ServiceConnection {
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        b_2 service;
        int i = b_2.a_2.c;
        // A null binder passes a null service on to the client.
        if (iBinder == null) {
            service = null;
        } else {
            // A binder from the same process returns its local b_2 directly; otherwise the raw
            // binder is wrapped.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            if (queryLocalInterface != null && (queryLocalInterface instanceof b_2)) {
                service = (b_2) queryLocalInterface;
            } else {
                service = new b_2.a_2.a_3(iBinder);
            }
        }
        // The client is created even when service is null.
        onCustomTabsServiceConnected(componentName, new NullCustomTabsClient(service, componentName));
    }

    public abstract void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient client);
}
