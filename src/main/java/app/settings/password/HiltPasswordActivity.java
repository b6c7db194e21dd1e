/*
 * Base activity that wires Hilt injection into the password screen. Its constructor registers an
 * ActivityContextListener, which on the first context callback takes the component from
 * generatedComponent and injects. The component manager is created lazily under componentLock.
 * View models come from Hilt's activity factory, which wraps the default factory, and getBinding
 * exposes BaseActivity's view binding.
 */
package app.settings.password;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.ui2.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltPasswordActivity<T extends ViewBinding> extends BaseActivity<T>
    implements GeneratedComponentManager<Object> {

    /**
     * The field is volatile so that the unlocked first null check sees a fully constructed
     * manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    /**
     * ActivityContextListener sets this to true before it injects; it stays false until the first
     * context callback.
     */
    public boolean injected;

    public HiltPasswordActivity() {
        super();
        this.componentLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked lazy creation of the component manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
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

    public final T getBinding() {
        return getViewBinding();
    }
}
