/*
 * Creates the activity component lazily and reuses it. The injector and the view-model factory
 * both come from that one component, and the listener registered at construction injects the
 * activity before its first onCreate.
 */
package ui

import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.base.Injectable
import app.ui2.BaseActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hilt base of the ticket screens (ticket detail, door check): injects the activity once when its
 * context becomes available, hands out view models through the Hilt factory and lets Hilt
 * fragments attach. The binding is reachable as [binding] as well as viewBinding.
 */
abstract class BaseViewBindingActivity<T : ViewBinding> : BaseActivity<T>(), GeneratedComponentManager<Any> {

    /**
     * Volatile, so the double-checked creation below never hands another thread a partly built
     * manager.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val componentLock = Any()
    /**
     * Stops a second injection if the context becomes available more than once.
     */
    private var injected = false

    /**
     * Another name for viewBinding, with the same value.
     */
    val binding: T
        get() = viewBinding

    init {
        // Registered in the constructor so injection has happened before onCreate asks for any
        // view model.
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as Injectable).inject()
            }
        }
    }

    final override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                // The second check under the lock means racing threads build only one manager.
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Final, so the Hilt factory always wraps the activity's default factory and subclasses cannot
     * swap it.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
