/*
 * Gives the view model factory class-keyed maps built from a subclass's name-keyed providers.
 * getHiltViewModelMap wraps the subclass's map in a LazyClassKeyMap, and
 * getHiltViewModelAssistedMap always returns an empty map.
 */
package app.di.viewmodel

import androidx.lifecycle.ViewModel
import com.google.common.collect.ImmutableMap
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap
import javax.inject.Provider

/**
 * View model scope as the Hilt view model factory sees it: the subclass lists its view model
 * providers by class name, and this turns the list into the class-keyed map Hilt reads.
 */
abstract class ViewModelComponent :
    dagger.hilt.android.components.ViewModelComponent,
    GeneratedComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    /**
     * Keys are fully qualified class names and must equal each view model's Class.getName() for a
     * lookup to find it. RetainedComponent.viewModelKeys reads the same keys.
     */
    abstract fun getViewModelMap(): ImmutableMap<String, Provider<*>>

    /**
     * The cast is unchecked, so a provider returning something other than a ViewModel fails only
     * when the returned object is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
        LazyClassKeyMap.of(getViewModelMap() as Map<String, Provider<ViewModel>>)

    /** No view model here takes assisted arguments. */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = ImmutableMap.of()
}
