package app.crashlytics;

import android.util.Log;

/**
 * Never registers the handler; it only logs a debug message, and only when debug logging is on.
 */
public final class CrashlyticsBreadcrumbHandler implements BreadcrumbRegistrar {
    @Override
    public final void registerHandler(AnalyticsEvent breadcrumbHandler) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null);
        }
    }
}
