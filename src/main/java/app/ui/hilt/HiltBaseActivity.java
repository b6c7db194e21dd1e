/*
 * Base activity for Hilt injection with view binding. Its constructor registers
 * ActivityContextListener, which calls generatedComponent once the context is ready.
 * generatedComponent creates one ActivityComponentManager per activity on first use and returns
 * that manager's component. The default ViewModel factory is wrapped by Hilt's
 * DefaultViewModelFactories.
 */
package app.ui.hilt;

import androidx.lifecycle.ViewModelProvider;

import app.ui2.BaseActivity;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltBaseActivity<T extends ViewBinding> extends BaseActivity<T> implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public boolean injected = false;
    public final Object lock = new Object();

    public HiltBaseActivity() {
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field and the lock let racing threads build only
        // one manager, and the second null check inside the lock stops a thread that waited from
        // replacing it.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
