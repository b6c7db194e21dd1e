/*
 * Connects one fragment instance to the injection graph below its activity's component.
 * FragmentComponentManager builds it through Builder, passing in the fragment. The fragment base
 * then calls whichever injector interface it expects: the methods without arguments inject the
 * fragment given to the builder, and the others inject their argument. Both kinds end in
 * injectMembers, which fills fields from AppComponent's cached providers according to the
 * fragment's concrete type. The component also keeps its parents, so views inflated by the
 * fragment, and its view models, reach the same application, retained and activity components.
 */
package app.di.viewmodel

import androidx.fragment.app.Fragment
import app.attended.ui.AttendedFragment
import app.attendees.ParticipantsDialogFragment
import app.clicks.SellaTraSettingsFragment
import app.drafts.DraftsDialogFragment
import app.drafts.DraftsDialogFragment_GeneratedInjector
import app.model.RejectUserFragment
import app.profile.ui.ProfileMoreDialogFragment
import app.ui.cities.HomeCityDialogFragment
import com.dralerex.wellemex.ui.authentication.login.LoginDialogFragment
import com.dralerex.wellemex.ui.authentication.register.RegisterFragment
import com.dralerex.wellemex.ui.authentication.register.RegisterSmsFragment
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment
import com.dralerex.wellemex.ui.brividex.createmasaone.address.MapAddressDetailFragment
import com.dralerex.wellemex.ui.home.HomeFragment
import com.dralerex.wellemex.ui.masa.list.MasaListFragment
import com.dralerex.wellemex.ui.notification.NotificationsFragment
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayFragment
import com.dralerex.wellemex.ui.profile.tickets.ProfileTicketsFragment
import com.dralerex.wellemex.ui.ticket.TicketResultFragment
import app.api.ObjectMapperProvider
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.Preconditions

/**
 * Fragment scope: one per fragment instance, built by FragmentComponentManager for the Hilt
 * fragment bases. Every base casts it to its own injector interface; all of them inject the
 * fragment the component was built for (or the one passed in).
 */
class FragmentComponentImpl(
    @JvmField val component: AppComponent,
    @JvmField val retainedComponent: RetainedComponent,
    @JvmField val activityComponent: ActivityComponentImpl,
    @JvmField val fragment: Fragment
) : FragmentComponent,
    GeneratedComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
    addcard.AddCardFragment_GeneratedInjector,
    address.lookup.MapAddressInjector,
    address.lookup.MapAddressDetailInjector,
    app.attended.ui.AttendedComponent,
    app.attendees.FragmentComponent,
    app.auth.register.AddProfilePhotoInjector,
    app.auth.register.ProfilePhotoInjector,
    app.auth.register.RegisterFragment_GeneratedInjector,
    app.auth.register.RegisterSmsInjector,
    app.auth.register.UpdateListener,
    app.brividex.sort.SortCompleteListener,
    app.chat.ChatListFragmentInjector,
    app.clicks.NotificationStyle,
    app.clicks2.LoginDialogFragmentInjector,
    app.comment.ParticipatedCommentFragmentInjector,
    app.earnings.AddressDialogComponent,
    app.earnings.EarningsComponent,
    app.filter.CityFilterCallback,
    app.filter.CityCallback,
    app.filter.TagFilterCallback,
    app.filter.CategoryCallback,
    app.gallery.GalleryCallback,
    app.gallery.ImageCallback,
    app.home.HomeFragmentListener,
    app.masa.detail.FragmentInjector,
    com.dralerex.wellemex.ui.masa.list.MasaListFragment_GeneratedInjector,
    app.messageshare.GeneratedInjector,
    app.model.FragmentInjector,
    app.notification.Refreshable,
    app.notification.NotificationsFragmentListener,
    app.phone.UpdatePhoneEmailFragment_GeneratedInjector,
    app.profile.async.ProfileFragmentInjector,
    app.profile.created.ProfileCreatedEventsFragmentInjector,
    app.profile.tickets.ProfileTicketsFragment_GeneratedInjector,
    app.profile.ui.ProfileDisplayComponent,
    app.profile.ui.ProfileDisplayFragmentInjector,
    app.search.SearchFragmentInjector,
    app.sellatra.dialog.PermissionDialogFragmentInjector,
    app.ticket.ui.TicketResultComponent,
    app.ui.callback.ComplainFragmentInjector,
    app.ui.cities.HomeCityDialogFragment_GeneratedInjector,
    app.ui.masa.BriviDexOneFragmentCallback,
    app.ui.userlist.PendingUsersBottomSheetFragmentInjector,
    app.updatephone.validate.UpdatePhoneEmailValidateFragmentInjector,
    brividex.listeners.BriviDexActivityFragmentInjector,
    callbacks.UpdateListener,
    cardsui.MessageData,
    cardsui.RegisteredCardsComponent,
    filters.FreeFragmentComponent,
    filters.PaidFragmentComponent,
    participated.data.ParticipatedEventsFragmentInjector,
    valrivan.FragmentEntryPoint,
    DraftsDialogFragment_GeneratedInjector {

    // Built fresh on every call, straight from the retained component rather than through
    // activityComponent. A fragment's view models therefore use the same key map and the same view
    // model scope builder as its activity's.
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            retainedComponent.viewModelKeys(),
            retainedComponent.viewModelComponentBuilder()
        )

    // Each call gives a new builder. The view component it makes keeps this fragment component and
    // all three parents, so a view inflated by the fragment can reach every enclosing scope.
    override fun viewWithFragmentComponentBuilder(): ViewWithFragmentComponentBuilder =
        ViewWithFragmentComponentImpl.Builder(component, retainedComponent, activityComponent, this)

    // Injector methods without an argument inject the fragment this component was built for.
    override fun injectAddCardFragment() = injectMembers(fragment)
    // Whatever the method is called, it injects only the stored fragment. When that fragment is of
    // no type listed in injectMembers, nothing is set.
    override fun inject() = injectMembers(fragment)
    // Every call reassigns the fields from the cached providers, so calling an injector twice
    // leaves the same objects in place.
    override fun onUpdate() = injectMembers(fragment)
    override fun onComplete() = injectMembers(fragment)
    override fun injectChatListFragment() = injectMembers(fragment)
    override fun onCityFilterChanged() = injectMembers(fragment)
    override fun onCityChanged() = injectMembers(fragment)
    override fun onTagFilterChanged() = injectMembers(fragment)
    override fun onCategoriesChanged() = injectMembers(fragment)
    override fun onGalleryClosed() = injectMembers(fragment)
    override fun onImagePicked() = injectMembers(fragment)
    override fun injectFragmentInjector() = injectMembers(fragment)
    override fun injectFragment() = injectMembers(fragment)
    override fun refresh() = injectMembers(fragment)
    override fun injectUpdatePhoneEmailFragment() = injectMembers(fragment)
    override fun injectProfileCreatedEventsFragment() = injectMembers(fragment)
    override fun injectSearchFragment() = injectMembers(fragment)
    override fun injectPermissionDialogFragment() = injectMembers(fragment)
    override fun injectComplainFragment() = injectMembers(fragment)
    override fun injectPendingUsersBottomSheetFragment() = injectMembers(fragment)
    override fun injectBriviDexThreeFreeFragment() = injectMembers(fragment)
    override fun injectBriviDexThreePaidFragment() = injectMembers(fragment)

    // Injector methods that name their fragment.
    override fun inject(instance: MapAddressDetailFragment) = injectMembers(instance)
    // These methods inject their argument, which may differ from the stored fragment.
    // AttendedFragment and RejectUserFragment have no branch of their own in injectMembers.
    override fun inject(instance: AttendedFragment) = injectMembers(instance)
    override fun inject(instance: ParticipantsDialogFragment) = injectMembers(instance)
    override fun inject(instance: SellaTraSettingsFragment) = injectMembers(instance)
    override fun inject(instance: RejectUserFragment) = injectMembers(instance)
    override fun inject(instance: TicketResultFragment) = injectMembers(instance)
    override fun injectRegisterFragment(instance: RegisterFragment) = injectMembers(instance)
    override fun injectRegisterSms(registerSmsFragment: RegisterSmsFragment) = injectMembers(registerSmsFragment)
    override fun injectLoginDialogFragment(instance: LoginDialogFragment) = injectMembers(instance)
    // Injects the HomeFragment passed in, just as the inject methods do.
    override fun onHomeFragmentReady(homeFragment: HomeFragment) = injectMembers(homeFragment)
    override fun injectMasaListFragment(instance: MasaListFragment) = injectMembers(instance)
    // Here, in the two injectFragment overloads and in onFragmentUpdate, the parameter is injected
    // rather than the fragment given to the builder. In this method and the overloads, the
    // parameter named fragment also shadows the property.
    override fun attach(fragment: NotificationsFragment) = injectMembers(fragment)
    override fun injectProfileTicketsFragment(instance: ProfileTicketsFragment) = injectMembers(instance)
    override fun injectFragment(fragment: ProfileMoreDialogFragment) = injectMembers(fragment)
    override fun injectFragment(fragment: ProfileDisplayFragment) = injectMembers(fragment)
    override fun injectHomeCityDialogFragment(instance: HomeCityDialogFragment) = injectMembers(instance)
    override fun onFragmentUpdate(createmasaonefragment: BriviDexOneFragment) = injectMembers(createmasaonefragment)
    override fun injectDraftsDialogFragment(instance: DraftsDialogFragment) = injectMembers(instance)

    /** Sets the injected fields of the fragment, by its concrete type. */
    fun injectMembers(instance: Any) {
        // Only the first matching branch runs, so a fragment that is an instance of two listed
        // types gets only the earlier type's fields, and a subclass must be listed before its
        // base. Any other type falls through with no error.
        when (instance) {
            is HomeFragment -> {
                // HomeFragment receives the preferences, the analytics tracker and the session
                // store. Each get() returns the one application-wide instance, built on its first
                // request.
                instance.preferences = component.sharedPrefsManager.get()
                instance.mMasaAnalytics = component.analyticsTracker.get()
                instance.mAuthentication = component.loginSessionStore.get()
            }
            is MasaListFragment -> instance.mMasaAnalytics = component.analyticsTracker.get()
            is ProfileDisplayFragment -> {
                instance.styleHelper = component.loginSessionStore.get()
                instance.mMasaAnalytics = component.analyticsTracker.get()
            }
            is RegisterFragment -> instance.mMasaAnalytics = component.analyticsTracker.get()
            is RegisterSmsFragment -> instance.mMasaAnalytics = component.analyticsTracker.get()
            is LoginDialogFragment -> instance.navigator = component.analyticsTracker.get()
            is TicketResultFragment -> instance.contentHelper = component.analyticsTracker.get()
            is BriviDexOneFragment -> instance.objectMapper = ObjectMapperProvider.objectMapper()
            is MapAddressDetailFragment -> instance.objectMapper = ObjectMapperProvider.objectMapper()
            is ParticipantsDialogFragment -> instance.mAuthentication = component.loginSessionStore.get()
            is SellaTraSettingsFragment -> instance.mAuthentication = component.loginSessionStore.get()
            is DraftsDialogFragment -> instance.mAuthentication = component.loginSessionStore.get()
            is ProfileMoreDialogFragment -> instance.mAuthentication = component.loginSessionStore.get()
            is NotificationsFragment -> instance.mAuthentication = component.loginSessionStore.get()
            // The other Hilt fragments have no injected fields.
        }
    }

    // Made by ActivityComponentImpl.fragmentComponentBuilder with the three parent components
    // filled in. Only the fragment is set afterwards.
    class Builder(
        private val component: AppComponent,
        private val retainedComponent: RetainedComponent,
        private val activityComponent: ActivityComponentImpl
    ) : FragmentComponentBuilder {
        /**
         * Stays null until fragment() is called; build() checks it.
         */
        private var fragment: Fragment? = null

        /**
         * A second call replaces the first fragment. The builder returns itself so that the calls
         * can be chained.
         */
        override fun fragment(fragment: Fragment): FragmentComponentBuilder {
            this.fragment = Preconditions.checkNotNull(fragment)
            return this
        }

        override fun build(): FragmentComponent {
            // Throws IllegalStateException when fragment() was never called, which is why the !!
            // below never sees null.
            Preconditions.checkBuilderRequirement(fragment, Fragment::class.java)
            // Each build gives a new component, so two fragments never share one, though they
            // share the parents passed here.
            return FragmentComponentImpl(component, retainedComponent, activityComponent, fragment!!)
        }
    }
}
