/*
 * Builds a new dialog configuration on each get() call from screen metrics supplied fresh by
 * DisplayMetricsProvider. Variant 0 caps height at 80% and width at the full screen width, with
 * alpha 1 and dim 0.5. Any other variant keeps the 80% height cap, narrows width to 70%, uses
 * alpha 0.6 and dim 0.9, and sets width to -1 instead of -2. Cancel, outside-touch and drag are
 * off in both presets, so only size, opacity, dim, flag and width values differ.
 */
package app.dialog.provider;

import android.util.DisplayMetrics;

import di.providers.DialogConfig;
import javax.inject.Provider;

public final class WideDialogConfigProvider implements Provider {
    /**
     * Any value other than 0, including negatives, selects the second preset.
     */
    public final int variant;
    public final AppModule module;
    public final Provider metricsProvider;

    public WideDialogConfigProvider(AppModule module, DisplayMetricsProvider metricsProvider, int i) {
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
                dialogConfig.maxHeight = (int) (provideDisplayMetrics.heightPixels * 0.8d);
                // No scaling is applied here: maxWidth equals widthPixels, so 1080 stays 1080,
                // while a maxHeight of 2400 becomes 1920.
                dialogConfig.maxWidth = provideDisplayMetrics.widthPixels;
                dialogConfig.alpha = 1.0f;
                dialogConfig.dimAmount = 0.5f;
                dialogConfig.gravity = 17;
                dialogConfig.windowFlags = 327970;
                dialogConfig.width = -2;
                dialogConfig.height = -2;
                Boolean bool = Boolean.FALSE;
                dialogConfig.cancelable = bool;
                dialogConfig.canceledOnTouchOutside = bool;
                dialogConfig.draggable = bool;
                return dialogConfig;
            default:
                DisplayMetrics provideDisplayMetrics2 = (DisplayMetrics) this.metricsProvider.get();
                this.module.getClass();
                DialogConfig dialogConfig2 = new DialogConfig();
                dialogConfig2.maxHeight = (int) (provideDisplayMetrics2.heightPixels * 0.8d);
                // 1080 * 0.7f truncates to 756; the cast drops any fraction rather than rounding
                // it.
                dialogConfig2.maxWidth = (int) (provideDisplayMetrics2.widthPixels * 0.7f);
                dialogConfig2.alpha = 0.6f;
                dialogConfig2.dimAmount = 0.9f;
                dialogConfig2.gravity = 17;
                dialogConfig2.windowFlags = 327938;
                dialogConfig2.width = -1;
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
        switch (this.variant) {
            case 0:
                return createConfig();
            default:
                return createConfig();
        }
    }
}
