package app.sellatra;

import androidx.lifecycle.ViewModelProvider;

import app.ui2.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import hl.b_2;

public abstract class InjectingActivity<T extends o2.a_2> extends BaseActivity<T> implements b_2 {
    /**
     * Volatile for the double-checked creation in b(); the lock object guards the slow path.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectingActivity() {
        // Registered in the constructor so injection runs as soon as a context is available.
        addOnContextAvailableListener(new ActivityInjectionListener(this));
    }

    @Override
    public final Object b() {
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
        return el.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
