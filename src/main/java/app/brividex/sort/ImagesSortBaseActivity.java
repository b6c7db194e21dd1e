package app.brividex.sort;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import app.ui2.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The component is created lazily on first generatedComponent() call. Injection runs once per instance, when the
 * context becomes available.
 */
public abstract class ImagesSortBaseActivity<T extends ViewBinding> extends BaseActivity<T>
        implements GeneratedComponentManager<Object> {

    // volatile - Double-Checked Locking
    public volatile ActivityComponentManager componentManager;

    // component lock
    public final Object componentLock = new Object();

    // injected flag (one-shot 보장)
    public boolean injected = false;

    public ImagesSortBaseActivity() {
        super();
        // Registered in the constructor so the injector is in place before the context is first
        // available.
        addOnContextAvailableListener(new ImagesSortInjector(this));
    }

    // Double-Checked Locking
    @Override
    public final Object generatedComponent() {
        // The unlocked check keeps later calls lock-free. The second check inside stops two
        // threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    // Hilt ViewModel factory 연결
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels the Hilt factory does not handle fall back to the superclass factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
