/*
 * Supplies subclasses with a Hilt activity component: generatedComponent creates it lazily, the
 * context callback injects through it once, and the view model factory is replaced by Hilt's,
 * which wraps the default.
 */
package common

import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.sellatra.Injectable
import app.ui2.BaseActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hilt base of the chat's write-permission requests screen: the activity component is built on
 * first use and the activity is injected once, as soon as its context is available. Its fragments
 * reach their own components through it.
 */
abstract class HiltBaseActivity<T : ViewBinding> : BaseActivity<T>(), GeneratedComponentManager<Any> {
    /**
     * Volatile so a thread that reads a non-null manager outside the lock also sees it fully
     * built.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val componentLock = Any()
    private var injected = false

    init {
        addOnContextAvailableListener {
            // The flag is set before injecting, so a later context callback does not inject again.
            if (!injected) {
                injected = true
                (generatedComponent() as Injectable).inject()
            }
        }
    }

    /**
     * Double-checked creation: the unlocked check skips the lock once the manager exists, and the
     * check inside stops two threads from each creating one.
     */
    final override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Hilt's activity factory builds Hilt view models and hands other view model classes to the
     * superclass's factory.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
