/*
 * Base for activities that take their dependencies from a Hilt activity component. The constructor
 * registers an InjectionListener, which calls generatedComponent() once a context is available.
 * That call lazily creates at most one ActivityComponentManager per activity, using double-checked
 * locking on componentLock, and the injected flag stops a second injection. The default ViewModel
 * factory is wrapped by Hilt's activity factory.
 */
package app.base;

import androidx.lifecycle.ViewModelProvider;

import app.ui2.BaseActivity;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltBaseActivity<T extends ViewBinding> extends BaseActivity<T> implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a thread skipping the lock sees a fully built manager rather than a
     * half-published one.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock;

    public boolean injected;

    public HiltBaseActivity() {
        // generatedComponent synchronizes on this lock, so it is set before the listener that can
        // call it is registered.
        this.componentLock = new Object();
        injected = false;
        addOnContextAvailableListener(new InjectionListener(this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }


    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

}
