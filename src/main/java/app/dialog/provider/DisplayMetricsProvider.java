/*
 * Fills a new DisplayMetrics from the default display of the application's window service on every
 * get(); the dialog config providers read their pixel sizes from it.
 */
package app.dialog.provider;

import android.app.Application;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import javax.inject.Provider;

public final class DisplayMetricsProvider implements Provider {
    public final AppModule module;
    public final Provider<Application> application;

    public DisplayMetricsProvider(AppModule module, Provider<Application> provider) {
        this.module = module;
        this.application = provider;
    }

    @Override
    public final Object get() {
        Application application = this.application.get();
        // Only dereferences module, failing with NullPointerException if it is null.
        this.module.getClass();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) application.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }
}
