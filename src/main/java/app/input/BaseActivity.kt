/*
 * Shared parent of activities that need an ActivityComponentManager. generatedComponent builds the
 * manager once and returns its component, which subclasses cast to their injector types. The
 * factory override makes view models come from Hilt. It injects nothing itself; subclasses such as
 * HiltBriviDexActivity add that step.
 */
package app.input

import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hilt base of the masa screens: it owns the activity component, so view models with injected
 * constructors are created through the Hilt factory.
 */
abstract class BaseActivity<T : ViewBinding> : app.ui2.BaseActivity<T>(), GeneratedComponentManager<Any> {
    /**
     * volatile lets the double-checked creation in generatedComponent publish a fully built manager.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val componentLock = Any()

    /**
     * Any thread may call this; only the first caller to find the manager null builds it.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
