/*
 * The generated Hilt activity component is cast to this to inject a MasaPreviewActivity.
 */
package app.ui.hilt;

import com.dralerex.wellemex.ui.brividex.preview.MasaPreviewActivity;

public interface MasaPreviewActivityInjector {
    void injectMasaPreviewActivity(MasaPreviewActivity masaPreviewActivity);
}
