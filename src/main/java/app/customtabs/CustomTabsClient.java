/*
 * Pairs a Custom Tabs service interface with its component name, and offers a static helper that
 * binds to a Custom Tabs service through its standard intent action.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import android.support.customtabs.ICustomTabsService;

public class CustomTabsClient {
    public final ComponentName componentName;
    public final ICustomTabsService service;

    public CustomTabsClient(ICustomTabsService service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }

    public static boolean bindService(Context context, String packageName, CustomTabsServiceConnection connection) {
        Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        // Returns the platform's answer on whether binding started; the service arrives later
        // through the connection's onServiceConnected.
        return context.bindService(intent, connection, 33);
    }
}
