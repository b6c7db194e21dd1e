/*
 * Connects one activity instance to the injection graph. The retained component makes a Builder,
 * and the activity base calls activity() and build(). The base then calls one of the injector
 * methods, and all of them end in injectMembers, which copies application-wide objects from
 * AppComponent's providers into the activity's fields according to its concrete type. The same
 * instance is the parent passed to the fragment and view builders. It also forwards the view model
 * keys and the view model scope builder from the retained component, so the activity, its
 * fragments and its views share one retained scope.
 */
package app.di.viewmodel

import android.app.Activity
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.MainActivity_GeneratedInjector
import com.dralerex.wellemex.ui.brividex.BriviDexActivity
import com.dralerex.wellemex.ui.brividex.BriviDexActivity_GeneratedInjector
import com.dralerex.wellemex.ui.brividex.preview.MasaPreviewActivity
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.dralerex.wellemex.ui.masa.edit.MasaEditActivity
import com.dralerex.wellemex.ui.masa.edit.MasaEditActivity_GeneratedInjector
import app.api.ObjectMapperProvider
import app.masa.detail.MasaDetailActivity_GeneratedInjector
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.Preconditions

/**
 * Activity scope: one per activity instance, built by ActivityComponentManager for the Hilt
 * activity bases. Injects the activity it was built for (whichever injector interface its base
 * casts to) and builds the fragment and view components below it.
 */
class ActivityComponentImpl(
    @JvmField val component: AppComponent,
    @JvmField val retainedComponent: RetainedComponent,
    @JvmField val activity: Activity
) : ActivityComponent,
    GeneratedComponent,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    app.base.Injectable,
    app.sellatra.Injectable,
    app.auth.register.ResultListener,
    app.brividex.sort.ImagesSortCallback,
    app.gallery.GalleryActivityInjector,
    app.pendingapproval.PendingApprovalNavigator,
    app.profile.ui.ProfileDisplayActivityComponent,
    app.settings.password.PasswordActivityInjector,
    app.ui.hilt.MasaPreviewActivityInjector,
    MainActivity_GeneratedInjector,
    MasaDetailActivity_GeneratedInjector,
    BriviDexActivity_GeneratedInjector,
    MasaEditActivity_GeneratedInjector {

    /**
     * Each call returns a new builder. The fragment component keeps this component as its parent,
     * so every fragment of the activity reaches the same application and retained components.
     */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = FragmentComponentImpl.Builder(component, retainedComponent, this)

    /**
     * Views placed directly in the activity get a component with this activity's parents. Views
     * inflated by a fragment use the fragment component's own builder instead.
     */
    override fun viewComponentBuilder(): ViewComponentBuilder = ViewComponentImpl.Builder(component, retainedComponent, this)

    /**
     * Pairs the view model key map with a builder of view model scopes. Both are read from the
     * retained component again on every call.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder())

    /**
     * Each call rebuilds the key map from scratch; see RetainedComponent.viewModelKeys.
     */
    override fun getViewModelKeys(): Map<Class<*>, Boolean> = retainedComponent.viewModelKeys()

    override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = retainedComponent.viewModelComponentBuilder()

    // The injector interfaces of the activity bases. Each base casts this component to its own
    // interface; all of them inject the activity the component was built for.
    override fun inject() = injectMembers(activity)
    override fun injectRegisterActivity() = injectMembers(activity)
    override fun onSortReady() = injectMembers(activity)
    override fun injectGalleryActivity() = injectMembers(activity)
    override fun navigateNext() = injectMembers(activity)
    override fun injectActivity() = injectMembers(activity)
    /**
     * The methods that take an argument inject that argument, which need not be the activity this
     * component was built for.
     */
    override fun injectMasaPreviewActivity(masaPreviewActivity: MasaPreviewActivity) = injectMembers(masaPreviewActivity)
    override fun injectMainActivity(instance: MainActivity) = injectMembers(instance)
    override fun injectMasaDetailActivity(activity: MasaDetailActivity) = injectMembers(activity)
    override fun injectBriviDexActivity(instance: BriviDexActivity) = injectMembers(instance)
    override fun injectMasaEditActivity(activity: MasaEditActivity) = injectMembers(activity)

    /** Sets the injected fields of the activity, by its concrete type. */
    fun injectMembers(instance: Any) {
        // Only the first matching branch runs, so an activity that is an instance of two listed
        // types gets only the earlier type's fields, and a subclass must come before its base. An
        // activity of no listed type falls through with no error and nothing set.
        when (instance) {
            is MainActivity -> {
                // Each get() returns the single application-wide instance, built on its first
                // request, so all activities share the same tracker, session store and
                // preferences.
                instance.mMasaAnalytics = component.analyticsTracker.get()
                instance.mAuthentication = component.loginSessionStore.get()
                instance.mSharedPrefsManager = component.sharedPrefsManager.get()
            }
            is MasaDetailActivity -> {
                instance.authentication = component.loginSessionStore.get()
                instance.mMasaAnalytics = component.analyticsTracker.get()
            }
            is MasaPreviewActivity -> {
                instance.mAuthentication = component.loginSessionStore.get()
                instance.mMasaAnalytics = component.analyticsTracker.get()
            }
            is BriviDexActivity -> instance.mMasaAnalytics = component.analyticsTracker.get()
            is MasaEditActivity -> instance.mObjectMapper = ObjectMapperProvider.objectMapper()
            // The other Hilt activities have no injected fields.
        }
    }

    /**
     * Made by RetainedComponent.activityComponentBuilder with both parent components already
     * filled in. Only the activity is set afterwards.
     */
    class Builder(
        private val component: AppComponent,
        private val retainedComponent: RetainedComponent
    ) : ActivityComponentBuilder {
        private var activity: Activity? = null

        override fun activity(activity: Activity): ActivityComponentBuilder {
            // A second call replaces the activity set before. The builder returns itself so that
            // the calls can be chained.
            this.activity = Preconditions.checkNotNull(activity)
            return this
        }

        override fun build(): ActivityComponent {
            // Throws IllegalStateException when activity() was never called, which is why the !!
            // below never sees null.
            Preconditions.checkBuilderRequirement(activity, Activity::class.java)
            return ActivityComponentImpl(component, retainedComponent, activity!!)
        }
    }
}
