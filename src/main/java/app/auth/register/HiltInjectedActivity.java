/*
 * Base activity that lazily creates one ActivityComponentManager per instance and registers a
 * ContextAvailableListener in its constructor to run injection. generatedComponent builds the
 * manager under double-checked locking. The injected flag, which the listener reads and sets,
 * limits injection to a single run. The default ViewModel factory is wrapped by Hilt's activity
 * factory around the superclass factory.
 */
package app.auth.register;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import app.ui2.BaseActivity;

public abstract class HiltInjectedActivity<T extends ViewBinding> extends BaseActivity<T> implements GeneratedComponentManager {
    /**
     * Volatile so that a thread passing the unlocked null check sees a fully constructed manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    /**
     * Read and set to true by ContextAvailableListener before it injects.
     */
    public boolean injected;

    public HiltInjectedActivity() {
        this.componentLock = new Object();
        this.injected = false;
        // Registered in the constructor so the listener is in place before context-available
        // callbacks are dispatched.
        addOnContextAvailableListener(new ContextAvailableListener(this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a manager.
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
