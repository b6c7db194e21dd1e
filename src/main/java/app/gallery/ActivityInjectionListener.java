/*
 * Performs one-time dependency injection of the gallery activity once its context becomes
 * available. The owner's injected flag is set before injecting, so later context callbacks skip
 * the work. The owner's generated component is cast to GalleryActivityInjector, which runs the
 * injection.
 */
package app.gallery;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import com.dralerex.wellemex.ui.imagegallery.GalleryActivity;

public final class ActivityInjectionListener implements OnContextAvailableListener {
		public final BaseInjectedActivity owner;
		public ActivityInjectionListener(@NonNull final BaseInjectedActivity owner) {
				this.owner = owner;
		}
		@Override
		public final void onContextAvailable(@NonNull final Context ctx) {
				if (! owner.injected) {
						owner.injected = true;
						GalleryActivityInjector injector = (GalleryActivityInjector) owner.generatedComponent();
						GalleryActivity activity = (GalleryActivity) owner;
						injector.injectGalleryActivity();
				}
		}
}
