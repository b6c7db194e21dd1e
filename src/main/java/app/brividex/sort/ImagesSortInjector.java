/*
 * Runs one-time setup for an ImagesSortBaseActivity: when the activity's context first becomes
 * available, it gets the activity's lazily created component, treats it as an ImagesSortCallback
 * and calls onSortReady.
 */
package app.brividex.sort;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.dralerex.wellemex.ui.brividex.createmasatwo.image.BriviDexImagesSortActivity;

// 컨텍스트가 준비되면 한 번만 인젝션을 수행
public final class ImagesSortInjector implements OnContextAvailableListener {
    public final ImagesSortBaseActivity owner;

    public ImagesSortInjector(ImagesSortBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The injected flag is set before the casts, so later context-available callbacks skip
        // even if a cast throws ClassCastException because the owner or its component is not of
        // the expected type.
        if (!owner.injected) {
            owner.injected = true;
            ImagesSortCallback callback = (ImagesSortCallback) owner.generatedComponent();
            BriviDexImagesSortActivity activity = (BriviDexImagesSortActivity) owner;
            callback.onSortReady();
        }
    }
}
