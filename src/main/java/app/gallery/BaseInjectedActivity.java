package app.gallery;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import app.ui2.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base activity that creates its component lazily and injects itself through
 * ActivityInjectionListener.
 */
public abstract class BaseInjectedActivity<T extends ViewBinding> extends BaseActivity<T> implements GeneratedComponentManager<Object> {
		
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
		public final Object generatedComponent() {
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
		 * Lets Hilt wrap the default view model factory.
		 *
		 * @return default view model factory
		 */
		@Override public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
				return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
		}
		


}
