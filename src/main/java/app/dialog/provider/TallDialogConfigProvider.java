/*
 * Creates a new dialog configuration whenever get() is called, reading fresh screen metrics
 * through DisplayMetricsProvider to bound its size. With variant 0, height is capped at 80% and
 * width at 70% of the screen, alpha is 0.6 and dim is 1.0. Any other variant uses the same values
 * as SmallDialogConfigProvider's default: 90% of both dimensions, with alpha and dim 0.8. Both
 * presets leave cancel, outside-touch and drag off.
 */
package app.dialog.provider;

import android.util.DisplayMetrics;

import di.providers.DialogConfig;
import javax.inject.Provider;

public final class TallDialogConfigProvider implements Provider {
    /**
     * 0 picks the first preset, and any other value picks the second.
     */
    public final int variant;
    public final AppModule module;
    public final Provider metricsProvider;

    public TallDialogConfigProvider(AppModule module, DisplayMetricsProvider metricsProvider, int i) {
        this.variant = i;
        this.module = module;
        this.metricsProvider = metricsProvider;
    }

    public final DialogConfig createConfig() {
        switch (this.variant) {
            case 0:
                // Metrics are requested first, so the display is queried even when the module null
                // check that follows throws.
                DisplayMetrics provideDisplayMetrics = (DisplayMetrics) this.metricsProvider.get();
                this.module.getClass();
                DialogConfig dialogConfig = new DialogConfig();
                // Height uses double math and width uses float math; a 2400x1080 screen yields
                // 1920 and 756 after truncation.
                dialogConfig.maxHeight = (int) (provideDisplayMetrics.heightPixels * 0.8d);
                dialogConfig.maxWidth = (int) (provideDisplayMetrics.widthPixels * 0.7f);
                dialogConfig.alpha = 0.6f;
                dialogConfig.dimAmount = 1.0f;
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
        switch (this.variant) {
            case 0:
                return createConfig();
            default:
                return createConfig();
        }
    }
}
