package app.gallery;

import androidx.lifecycle.ViewModelProvider;

import app.ui2.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Base activity that creates its component lazily and injects itself through
 * ActivityInjectionListener.
 */
public abstract class BaseInjectedActivity<T extends o2.a_2> extends BaseActivity<T> implements hl.b_2 {
		
		/**
		 * Lazily created component manager of this activity.
		 */
		public volatile ActivityComponentManager componentManager;
		
		/**
		 * Used to ensure thread safety when creating the component manager.
		 */
		public final Object componentLock = new Object();
		
		/**
		 * Whether the activity has already been injected.
		 */
		public boolean injected = false;

		public BaseInjectedActivity() {
				super();
				// Registered in the constructor so injection runs as soon as the context is
				// available, before the activity's onCreate finishes.
				this.addOnContextAvailableListener(new ActivityInjectionListener(this));
		}
		
		@Override
		public final Object b() {
				// Double-checked locking so only one component manager is created.
				if (componentManager == null) {
						synchronized (componentLock) {
								if (componentManager == null) {
										componentManager = new ActivityComponentManager(this);
								}
						}
				}
				return componentManager.generatedComponent();
		}
		
		/**
		 * Lets el.a_2 wrap the default view model factory.
		 *
		 * @return default view model factory
		 */
		@Override public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
				return el.a_2.a(this, super.getDefaultViewModelProviderFactory());
		}
		


}
