/*
 * Carries one view inflated by a fragment together with all four enclosing components, from the
 * application down to the fragment. FragmentComponentImpl.viewWithFragmentComponentBuilder makes
 * the Builder with the parents filled in, and only the view is set before build().
 */
package app.di.viewmodel

import android.view.View
import dagger.hilt.android.components.ViewWithFragmentComponent
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.Preconditions

/**
 * View scope of a view inflated by a Hilt fragment, built by ViewComponentManager. No view of the
 * app has injected fields, so it only carries the view and its parents.
 */
class ViewWithFragmentComponentImpl(
    @JvmField val component: AppComponent,
    @JvmField val retainedComponent: RetainedComponent,
    @JvmField val activityComponent: ActivityComponentImpl,
    @JvmField val fragmentComponent: FragmentComponentImpl,
    @JvmField val view: View
) : ViewWithFragmentComponent, GeneratedComponent {

    /**
     * Holds the parents handed over by FragmentComponentImpl. The fragment component is passed on,
     * so the view keeps its fragment's scope and not only the activity's.
     */
    class Builder(
        private val component: AppComponent,
        private val retainedComponent: RetainedComponent,
        private val activityComponent: ActivityComponentImpl,
        private val fragmentComponent: FragmentComponentImpl
    ) : ViewWithFragmentComponentBuilder {
        private var view: View? = null

        /**
         * Replaces any earlier view and returns the builder for chaining.
         */
        override fun view(view: View): ViewWithFragmentComponentBuilder {
            this.view = Preconditions.checkNotNull(view)
            return this
        }

        override fun build(): ViewWithFragmentComponent {
            // Throws IllegalStateException when view() was never called, so the !! below never
            // sees null. Each build gives a new component.
            Preconditions.checkBuilderRequirement(view, View::class.java)
            return ViewWithFragmentComponentImpl(component, retainedComponent, activityComponent, fragmentComponent, view!!)
        }
    }
}
