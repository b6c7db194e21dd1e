/*
 * Sits between the application component and each activity component.
 * ActivityRetainedComponentManager builds it from a SavedStateHandleHolder, and it makes the
 * builders of activity components and of view model scopes. It owns the one RetainedLifecycleImpl
 * returned to every caller that asks for the activity-retained lifecycle. The view model key map
 * is read back from ViewModelFactoriesModule, and each view model scope builder returns a new
 * ViewModelFactoriesModule.
 */
package app.di.viewmodel

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap
import dagger.internal.Preconditions
import com.google.common.collect.ImmutableMap

/**
 * Activity-retained scope: one per activity, kept across configuration changes by
 * ActivityRetainedComponentManager. Builds the activity components and the view model scopes
 * (ViewModelFactoriesModule) of that activity.
 */
class RetainedComponent(
    @JvmField val component: AppComponent,
    @JvmField val savedStateHandleHolder: SavedStateHandleHolder
) : ActivityRetainedComponent,
    GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    /**
     * Created with the component and returned unchanged by getActivityRetainedLifecycle, so every
     * caller sees the same lifecycle object.
     */
    private val lifecycle = RetainedLifecycleImpl()

    /**
     * Passes this component along, so every activity component built from it shares the same
     * retained scope and lifecycle.
     */
    override fun activityComponentBuilder(): ActivityComponentBuilder = ActivityComponentImpl.Builder(component, this)

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

    /** A builder of a new view model scope; each view model gets its own. */
    fun viewModelComponentBuilder(): ViewModelComponentBuilder = ViewModelComponentBuilderImpl(component, this)

    /**
     * The class names of the view models ViewModelFactoriesModule creates, for the Hilt factories
     * to tell them from the others. Read from the module itself, so the two never differ.
     */
    fun viewModelKeys(): Map<Class<*>, Boolean> {
        // Builds a new ViewModelFactoriesModule on every call, and only its key set is read.
        val names = ViewModelFactoriesModule(component, this).getViewModelMap().keys
        // Sized to the key count. The keys come from one map, so none repeat; ImmutableMap's
        // builder would otherwise reject duplicates at build().
        val builder = ImmutableMap.builderWithExpectedSize<String, Boolean>(names.size)
        // For example, with two view models in the module map, the result holds two class names,
        // each mapped to true. An empty module map gives an empty map.
        for (name in names) {
            builder.put(name, true)
        }
        // LazyClassKeyMap keeps the names as strings and matches them to classes only on lookup,
        // so no view model class is loaded here.
        return LazyClassKeyMap.of(builder.build())
    }

    /**
     * Collects the two inputs from the view model factory before build().
     */
    class ViewModelComponentBuilderImpl(
        private val component: AppComponent,
        private val retainedComponent: RetainedComponent
    ) : ViewModelComponentBuilder {
        private var savedStateHandle: SavedStateHandle? = null
        private var viewModelLifecycle: ViewModelLifecycle? = null

        /**
         * Both setters replace any earlier value and return the builder for chaining.
         */
        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
            savedStateHandle = Preconditions.checkNotNull(handle)
            return this
        }

        override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle)
            return this
        }

        override fun build(): dagger.hilt.android.components.ViewModelComponent {
            // build() throws IllegalStateException unless both setters have run, in either order.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle::class.java)
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle::class.java)
            // Each build returns a new ViewModelFactoriesModule instance, so every view model gets
            // its own.
            return ViewModelFactoriesModule(component, retainedComponent)
        }
    }
}
