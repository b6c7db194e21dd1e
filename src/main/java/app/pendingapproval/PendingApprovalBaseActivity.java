/*
 * Base activity that wires Hilt by hand. The constructor registers a PendingApprovalInjector that
 * runs once the context is available, generatedComponent creates the ActivityComponentManager on
 * first use, and the default ViewModel factory is wrapped by Hilt's activity factory.
 */
package app.pendingapproval;

import androidx.lifecycle.ViewModelProvider;

import app.ui2.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class PendingApprovalBaseActivity<T extends androidx.viewbinding.ViewBinding> extends BaseActivity<T>
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public PendingApprovalBaseActivity() {
        super();
        this.componentLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new PendingApprovalInjector(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built manager, and the locked second check stops two threads from each creating a
        // manager.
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
     * The screen's binding, as the screens of this base read it.
     */
    public final T getBinding() {
        // Delegates to BaseActivity's getViewBinding; because it is final, subclasses cannot
        // override it.
        return getViewBinding();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
