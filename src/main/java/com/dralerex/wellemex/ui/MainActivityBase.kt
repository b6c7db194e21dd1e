/*
 * Lazily creates the activity's Hilt component and injects MainActivity from it.
 * generatedComponent and the context-available listener share componentManager, and the injected
 * flag keeps injection to a single run. Because the listener casts to MainActivity, only that
 * activity can extend this class.
 */
package com.dralerex.wellemex.ui

import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hilt base of MainActivity: reaches the activity component through the application and injects
 * MainActivity once, as soon as the activity has a context; its view models come from the
 * component's factory.
 */
abstract class MainActivityBase<T : ViewBinding> : BaseActivity<T>(), GeneratedComponentManager<Any> {

    @Volatile
    var componentManager: ActivityComponentManager? = null
    /**
     * Lock for the first creation of componentManager.
     */
    val componentLock = Any()
    /**
     * Set before the injection call, so any later callback finds it already true and skips
     * injection.
     */
    var injected = false

    init {
        // Registered in the constructor so that injection runs before onCreate.
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as MainActivity_GeneratedInjector).injectMainActivity(this as MainActivity)
            }
        }
    }

    final override fun generatedComponent(): Any {
        // Double-checked locking, so only one component manager is built.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        // Non-null here because the block above always leaves a manager set.
        return componentManager!!.generatedComponent()
    }

    /**
     * Hilt's activity factory takes the superclass default as its fallback for view models it does
     * not provide.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
