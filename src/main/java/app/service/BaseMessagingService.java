package app.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.dralerex.wellemex.service.MasaFirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for the messaging service that injects its fields once, before the superclass onCreate
 * runs.
 */
public abstract class BaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManager<Object> {
		// Lazily created component manager of this service.
		public volatile ServiceComponentManager componentManager;
		
		// Used to ensure thread safety when creating the component manager.
		public final Object componentLock = new Object();
		
		// Whether the service has already been injected.
		public boolean injected = false;
		
		@Override
		public final Object generatedComponent() {
			// Double-checked locking so only one component manager is created.
			if (componentManager == null) {
				synchronized (componentLock) {
					if (componentManager == null) {
						componentManager = new ServiceComponentManager(this);
					}
				}
			}
			return componentManager.generatedComponent();
		}
		
		@Override
		public final void onCreate() {
			// The flag makes any later onCreate call skip injection, so each instance is injected
			// only once.
			if (!injected) {
				injected = true;
				((MessagingInjector) generatedComponent()).injectService((MasaFirebaseMessagingService) this);
			}
			super.onCreate();
		}
}
