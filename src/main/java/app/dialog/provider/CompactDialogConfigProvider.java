/*
 * Builds a fresh dialog configuration on every get(), with size caps taken from screen metrics
 * fetched anew through DisplayMetricsProvider each time. The int given to the constructor picks
 * one of two fixed presets. With 0, height is capped at half the screen and width at 90%, alpha
 * and dim are 0.3, and cancelable, canceledOnTouchOutside and draggable are on. Any other value
 * caps height at 80% and width at the full screen, uses alpha 1 and dim 0.4, and turns all three
 * switches off.
 */
package app.dialog.provider;

import android.util.DisplayMetrics;

import di.providers.DialogConfig;
import javax.inject.Provider;

public final class CompactDialogConfigProvider implements Provider {
    /**
     * Only 0 is matched; every other value, negatives included, falls to the default preset.
     */
    public final int variant;
    public final AppModule module;
    public final Provider metricsProvider;

    public CompactDialogConfigProvider(AppModule module, DisplayMetricsProvider metricsProvider, int i) {
        this.variant = i;
        this.module = module;
        this.metricsProvider = metricsProvider;
    }

    public final DialogConfig createConfig() {
        switch (this.variant) {
            case 0:
                DisplayMetrics provideDisplayMetrics = (DisplayMetrics) this.metricsProvider.get();
                // getClass() only dereferences module, so a null module fails here with
                // NullPointerException before the config is created.
                this.module.getClass();
                DialogConfig dialogConfig = new DialogConfig();
                dialogConfig.alpha = 0.3f;
                dialogConfig.dimAmount = 0.3f;
                // The float product is truncated by the cast: a 2400x1080 screen gives maxHeight
                // 1200 and maxWidth 972.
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
                // Double arithmetic, then truncation: 2400 * 0.8 gives 1920, while maxWidth takes
                // the width unscaled.
                dialogConfig2.maxHeight = (int) (provideDisplayMetrics2.heightPixels * 0.8d);
                dialogConfig2.maxWidth = provideDisplayMetrics2.widthPixels;
                dialogConfig2.alpha = 1.0f;
                dialogConfig2.dimAmount = 0.4f;
                dialogConfig2.gravity = 17;
                dialogConfig2.windowFlags = 327938;
                dialogConfig2.width = -1;
                dialogConfig2.height = -1;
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
