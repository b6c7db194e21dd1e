package app.customtabs;

import android.content.ComponentName;

import b.b_2;

public final class NullCustomTabsClient extends CustomTabsClient {
    protected NullCustomTabsClient() {
        super(null, null);
    }

    /**
     * Package-private, so only this package builds clients from a bound service.
     */
    NullCustomTabsClient(b_2 service, ComponentName componentName) {
        super(service, componentName);
    }
}
