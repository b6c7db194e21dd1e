/*
 * Carries one view of an activity together with the application, retained and activity components
 * above it. ActivityComponentImpl.viewComponentBuilder makes the Builder with the parents filled
 * in, and only the view is set afterwards.
 */
package app.di.viewmodel

import android.view.View
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.Preconditions

/**
 * View scope of a view inside a Hilt activity, built by ViewComponentManager. No view of the app
 * has injected fields, so it only carries the view and its parents.
 */
class ViewComponentImpl(
    @JvmField val component: AppComponent,
    @JvmField val retainedComponent: RetainedComponent,
    @JvmField val activityComponent: ActivityComponentImpl,
    @JvmField val view: View
) : ViewComponent, GeneratedComponent {

    class Builder(
        private val component: AppComponent,
        private val retainedComponent: RetainedComponent,
        private val activityComponent: ActivityComponentImpl
    ) : ViewComponentBuilder {
        private var view: View? = null

        /**
         * Replaces any earlier view and returns the builder for chaining.
         */
        override fun view(view: View): ViewComponentBuilder {
            this.view = Preconditions.checkNotNull(view)
            return this
        }

        override fun build(): ViewComponent {
            // Throws IllegalStateException when view() was never called. Each build gives a new
            // component, even for the same view.
            Preconditions.checkBuilderRequirement(view, View::class.java)
            return ViewComponentImpl(component, retainedComponent, activityComponent, view!!)
        }
    }
}
