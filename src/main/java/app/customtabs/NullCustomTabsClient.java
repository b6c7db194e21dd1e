/*
 * Concrete CustomTabsClient. CustomTabsServiceConnection uses the package-private constructor,
 * while the protected one leaves service and component null.
 */
package app.customtabs;

import android.content.ComponentName;

import android.support.customtabs.ICustomTabsService;

public final class NullCustomTabsClient extends CustomTabsClient {
    protected NullCustomTabsClient() {
        super(null, null);
    }

    NullCustomTabsClient(ICustomTabsService service, ComponentName componentName) {
        super(service, componentName);
    }
}
