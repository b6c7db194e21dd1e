package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import b.b_2;

public class CustomTabsClient {
    public final ComponentName componentName;
    public final b_2 service;

    public CustomTabsClient(b_2 service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }

    /**
     * Returns false when the bind fails; a successful bind reports through the connection's
     * callbacks.
     */
    public static boolean bindService(Context context, String packageName, CustomTabsServiceConnection connection) {
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        // A null or empty packageName leaves the intent implicit, matching any Custom Tabs
        // service.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        return context.bindService(intent, connection, 33);
    }
}
