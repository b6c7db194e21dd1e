/*
 * Base activity that lazily creates one ActivityComponentManager per instance and supplies Hilt's
 * default view-model factory. Its constructor registers ActivityInjectionListener. That listener
 * later checks and sets the injected flag and calls generatedComponent to get the object it
 * injects through.
 */
package app.sellatra;

import androidx.lifecycle.ViewModelProvider;

import app.ui2.BaseActivity;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectingActivity<T extends ViewBinding> extends BaseActivity<T> implements GeneratedComponentManager<Object> {
    /**
     * Volatile for the double-checked creation in generatedComponent(); the lock object guards the slow path.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set by ActivityInjectionListener on the first context callback, so injection runs once per
     * instance.
     */
    public boolean injected = false;

    public InjectingActivity() {
        addOnContextAvailableListener(new ActivityInjectionListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // The lock-free first check serves the common case where the manager already exists.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Re-checking inside the lock means two threads that both passed the first check
                // still create only one manager.
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory is wrapped around the superclass factory rather than replacing
        // it.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
