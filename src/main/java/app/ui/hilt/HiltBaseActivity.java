package app.ui.hilt;

import androidx.lifecycle.ViewModelProvider;

import app.ui2.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import hl.b_2;

public abstract class HiltBaseActivity<T extends o2.a_2> extends BaseActivity<T> implements b_2 {
    public volatile ActivityComponentManager componentManager;
    public boolean injected = false;
    public final Object lock = new Object();

    public HiltBaseActivity() {
        // Registered in the constructor so injection runs as soon as the context becomes
        // available.
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final Object b() {
        // Double-checked locking: the volatile field makes the unlocked read see a fully built
        // manager, and the lock stops two threads from creating separate managers.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.b();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return el.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
