/*
 * Returns a newly built dialog configuration from each get(), with size caps computed from screen
 * metrics freshly read through DisplayMetricsProvider. Variant 0 produces the same preset as
 * CompactDialogConfigProvider's variant 0: half height, 90% width, alpha and dim 0.3, and cancel,
 * outside-touch and drag enabled. Any other variant caps both height and width at 90% of the
 * screen, sets alpha and dim to 0.8, and turns all three switches off.
 */
package app.dialog.provider;

import android.util.DisplayMetrics;

import di.providers.DialogConfig;
import javax.inject.Provider;

public final class SmallDialogConfigProvider implements Provider {
    /**
     * Selects the preset: 0 matches case 0, and every other int, negative or positive, falls to
     * default.
     */
    public final int variant;
    public final AppModule module;
    public final Provider metricsProvider;

    public SmallDialogConfigProvider(AppModule module, DisplayMetricsProvider metricsProvider, int i) {
        this.variant = i;
        this.module = module;
        this.metricsProvider = metricsProvider;
    }

    public final DialogConfig createConfig() {
        switch (this.variant) {
            case 0:
                DisplayMetrics provideDisplayMetrics = (DisplayMetrics) this.metricsProvider.get();
                this.module.getClass();
                DialogConfig dialogConfig = new DialogConfig();
                dialogConfig.alpha = 0.3f;
                dialogConfig.dimAmount = 0.3f;
                dialogConfig.maxHeight = (int) (provideDisplayMetrics.heightPixels * 0.5f);
                dialogConfig.maxWidth = (int) (provideDisplayMetrics.widthPixels * 0.9f);
                dialogConfig.gravity = 48;
                dialogConfig.windowFlags = 65824;
                dialogConfig.width = -1;
                dialogConfig.height = -2;
                Boolean bool = Boolean.TRUE;
                dialogConfig.cancelable = bool;
                dialogConfig.canceledOnTouchOutside = bool;
                dialogConfig.draggable = bool;
                return dialogConfig;
            default:
                DisplayMetrics provideDisplayMetrics2 = (DisplayMetrics) this.metricsProvider.get();
                this.module.getClass();
                DialogConfig dialogConfig2 = new DialogConfig();
                // On a 2400x1080 screen, 2400 * 0.9f truncates to 2160 and 1080 * 0.9f truncates
                // to 972.
                dialogConfig2.maxHeight = (int) (provideDisplayMetrics2.heightPixels * 0.9f);
                dialogConfig2.maxWidth = (int) (provideDisplayMetrics2.widthPixels * 0.9f);
                dialogConfig2.dimAmount = 0.8f;
                dialogConfig2.alpha = 0.8f;
                dialogConfig2.gravity = 17;
                dialogConfig2.windowFlags = 327938;
                dialogConfig2.width = -2;
                dialogConfig2.height = -2;
                Boolean bool2 = Boolean.FALSE;
                dialogConfig2.cancelable = bool2;
                dialogConfig2.canceledOnTouchOutside = bool2;
                dialogConfig2.draggable = bool2;
                return dialogConfig2;
        }
    }

    @Override
    public final Object get() {
        // Both branches call createConfig, which switches on variant itself, so the result depends
        // only on that field.
        switch (this.variant) {
            case 0:
                return createConfig();
            default:
                return createConfig();
        }
    }
}
