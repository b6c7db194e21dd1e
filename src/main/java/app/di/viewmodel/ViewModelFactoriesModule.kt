/*
 * Builds the view models listed in getViewModelMap, together with the repositories and platform
 * clients they need, from services reached through an AppComponent. Each object has a numeric id.
 * A SwitchingProvider holding that id constructs the object on get() through one large when,
 * taking dependencies from the module's other provider fields or straight from the component. View
 * model providers are bare and create a new object on every request. Repositories, the Places
 * client and the Geocoder sit behind DoubleCheck.provider, so each is built once per module
 * instance and then shared by every view model that reads it. Nothing is constructed while the
 * module itself is being built; all work waits for the first get().
 */
package app.di.viewmodel

import address.lookup.MapAddressRepository
import android.content.Context
import android.location.Geocoder
import app.api.MasaApi
import app.api.ObjectMapperProvider
import app.api.ResourceStrings
import attended.AttendedRepository
import app.authentication.AuthenticationRepository
import app.authentication.LoginSessionStore
import chat.ChatRepository
import app.wellemex.common.SocketManager
import chatpermission.SellaTraPermissionRepository
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.common.collect.ImmutableMap
import com.dralerex.wellemex.ui.MainViewModel
import com.dralerex.wellemex.ui.authentication.AuthenticationViewModel
import com.dralerex.wellemex.ui.authentication.register.RegisterViewModel
import com.dralerex.wellemex.ui.sellatra.SellaTraViewModel
import com.dralerex.wellemex.ui.sellatra.dialog.SellaTraPermissionViewModel
import com.dralerex.wellemex.ui.sellatra.settings.messageshare.MessageShareViewModel
import com.dralerex.wellemex.ui.common.CommunicationViewModel
import com.dralerex.wellemex.ui.brividex.BriviDexViewModel
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneViewModel
import com.dralerex.wellemex.ui.brividex.createmasaone.address.MapAddressViewModel
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreeViewModel
import com.dralerex.wellemex.ui.brividex.createmasatwo.BriviDexTwoViewModel
import com.dralerex.wellemex.ui.brividex.createmasatwo.image.BriviDexImagesSortViewModel
import com.dralerex.wellemex.ui.brividex.drafts.DraftsViewModel
import com.dralerex.wellemex.ui.home.HomeViewModel
import com.dralerex.wellemex.ui.imagegallery.ImageCropViewModel
import com.dralerex.wellemex.ui.imagegallery.ImageGalleryViewModel
import com.dralerex.wellemex.ui.masa.detail.MasaDetailViewModel
import com.dralerex.wellemex.ui.masa.list.MasaListViewModel
import com.dralerex.wellemex.ui.masa.list.filter.FilterCityViewModel
import com.dralerex.wellemex.ui.masa.list.filter.FilterTagViewModel
import com.dralerex.wellemex.ui.masa.payment.PaymentViewModel
import com.dralerex.wellemex.ui.masa.rates.RatingsViewModel
import com.dralerex.wellemex.ui.notification.NotificationsViewModel
import com.dralerex.wellemex.ui.profile.created.ProfileCreatedEventsViewModel
import com.dralerex.wellemex.ui.profile.createdreject.ProfileEventRejectUserViewModel
import com.dralerex.wellemex.ui.profile.display.MasaPagingSource
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayViewModel
import com.dralerex.wellemex.ui.profile.display.attended.AttendedViewModel
import com.dralerex.wellemex.ui.profile.display.complain.ComplainUserViewModel
import com.dralerex.wellemex.ui.profile.earnings.EarningsViewModel
import com.dralerex.wellemex.ui.profile.earnings.withdrawhistory.WithdrawHistoryViewModel
import com.dralerex.wellemex.ui.profile.favorites.FavoritesRepo
import com.dralerex.wellemex.ui.profile.favorites.FavoritesViewModel
import com.dralerex.wellemex.ui.profile.main.ProfileMainViewModel
import com.dralerex.wellemex.ui.profile.participated.PartipicatedEventsViewModel
import com.dralerex.wellemex.ui.profile.participatedcomment.ParticipatedEventCommentViewModel
import com.dralerex.wellemex.ui.profile.ticketcancel.TicketCancelViewModel
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailViewModel
import com.dralerex.wellemex.ui.profile.tickets.ProfileTicketsViewModel
import com.dralerex.wellemex.ui.profile.tickets.TicketPagingSource
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateRepo
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateViewModel
import com.dralerex.wellemex.ui.profile.updateaddress.UpdateAddressViewModel
import com.dralerex.wellemex.ui.profile.updateinterests.ProfileUpdateInterestsViewModel
import com.dralerex.wellemex.ui.profile.updatephone.input.UpdatePhoneEmailViewModel
import com.dralerex.wellemex.ui.profile.updatephone.validate.UpdatePhoneEmailValidateViewModel
import com.dralerex.wellemex.ui.search.SearchViewModel
import com.dralerex.wellemex.ui.settings.SettingsViewModel
import com.dralerex.wellemex.ui.settings.password.UpdatePasswordViewModel
import com.dralerex.wellemex.ui.settings.payment.PaymentSettingsViewModel
import com.dralerex.wellemex.ui.settings.payment.addcard.AddCardViewModel
import com.dralerex.wellemex.ui.ticket.TicketControlViewModel
import com.dralerex.wellemex.ui.userlist.UserListViewModel
import com.dralerex.wellemex.ui.userlist.pendingapproval.PendingApprovalViewModel
import com.dralerex.wellemex.ui.webcontent.WebContentViewModel
import app.profile.created.ProfileCreatedEventsPagingSource
import app.masa.brividex.BriviDexRepository
import repository.DraftsRepository
import app.earnings.EarningsRepository
import app.model.ProfileEventRejectRepository
import app.home.HomeRepository
import images.ImageRepository
import java.util.Locale
import app.ui.main.MainRepository
import app.masa.detail.MasaDetailRepository
import app.masa.list.MasaListRepository
import app.ui.masa.BriviDexOneRepository
import app.base.StateHolder
import brividex.listeners.BriviDexTwoRepository
import app.messageshare.MessageShareRepository
import notification.NotificationRepository
import participated.data.PartipicatedEventsRepo
import password.PasswordRepository
import payment.settings.AddCardRepository
import app.pendingapproval.PendingApprovalRepositoryHolder
import prefs.SharedPrefsManager
import app.profile.async.ProfileRepository
import common.RatingsRepository
import app.auth.register.RegisterRepository
import app.search.SearchRepository
import ticketcontrol.TicketControlRepository
import app.profile.address.AddressRepository
import app.updatephone.repo.UpdatePhoneEmailRepo
import app.ui.userlist.UserListRepo
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import javax.inject.Provider
import webcontent.ContentRepository
import valrivan.WithdrawHistoryRepository

/**
 * View model scope: holds one provider per view model and per repository,
 * and exposes the view model providers keyed by view model class name.
 */
class ViewModelFactoriesModule(
    @JvmField val component: AppComponent,
    retainedComponent: RetainedComponent
) : ViewModelComponent() {

    /**
     * Each DoubleCheck-wrapped field caches the first object its inner SwitchingProvider returns
     * and hands that same object to every later get(), using double-checked locking for concurrent
     * callers. Here id 1 builds the AddCardRepository that both AddCardViewModel 0 and
     * PaymentSettingsViewModel 49 receive, so those two view models, when created by the same
     * module, hold one repository between them.
     */
    @JvmField var addCardRepositoryProvider: Provider<AddCardRepository> = DoubleCheck.provider(SwitchingProvider(component, this, 1))
    /**
     * View model fields use a bare SwitchingProvider, whose get() runs the constructor on every
     * call, so each request yields a new view model. Only the repository-like fields pass through
     * DoubleCheck.provider, so any reuse of those instances comes from there and not from
     * SwitchingProvider.
     */
    @JvmField var addCardViewModelProvider: SwitchingProvider<AddCardViewModel> = SwitchingProvider(component, this, 0)
    /**
     * Passing this during field initialisation works only because SwitchingProvider reads module
     * fields inside get() and never in its constructor. If an initialiser here called get(), a
     * branch that reads a field declared further down would find it still null and fail with a
     * NullPointerException.
     */
    @JvmField var attendedRepositoryProvider: Provider<AttendedRepository> = DoubleCheck.provider(SwitchingProvider(component, this, 3))
    /**
     * AttendedViewModel 2 is the only reader of the cached AttendedRepository 3.
     */
    @JvmField var attendedViewModelProvider: SwitchingProvider<AttendedViewModel> = SwitchingProvider(component, this, 2)
    /**
     * AuthenticationRepository 5 has three readers: AuthenticationViewModel 4, SettingsViewModel
     * 69 and UpdatePasswordViewModel 75. All three receive the same object within one module.
     */
    @JvmField var authenticationRepositoryProvider: Provider<AuthenticationRepository> = DoubleCheck.provider(SwitchingProvider(component, this, 5))
    @JvmField var authenticationViewModelProvider: SwitchingProvider<AuthenticationViewModel> = SwitchingProvider(component, this, 4)
    @JvmField var sellaTraPermissionRepositoryProvider: Provider<SellaTraPermissionRepository> = DoubleCheck.provider(SwitchingProvider(component, this, 7))
    @JvmField var sellaTraPermissionViewModelProvider: SwitchingProvider<SellaTraPermissionViewModel> = SwitchingProvider(component, this, 6)
    /**
     * SellaTraViewModel 8 has no repository field, because its branch builds a ChatRepository
     * inline, so nothing it depends on is cached here.
     */
    @JvmField var sellaTraViewModelProvider: SwitchingProvider<SellaTraViewModel> = SwitchingProvider(component, this, 8)
    @JvmField var communicationViewModelProvider: SwitchingProvider<CommunicationViewModel> = SwitchingProvider(component, this, 9)
    /**
     * ComplainUserViewModel 10 also has no repository field; its MasaPagingSource is constructed
     * inside branch 10.
     */
    @JvmField var complainUserViewModelProvider: SwitchingProvider<ComplainUserViewModel> = SwitchingProvider(component, this, 10)
    /**
     * ImageRepository 12 feeds both BriviDexImagesSortViewModel 11 and ImageCropViewModel 32. As
     * here, most cached objects take the id right after the first view model that reads them (view
     * model n, repository n + 1); the exceptions are 31, 38 and 39.
     */
    @JvmField var imageRepositoryProvider: Provider<ImageRepository> = DoubleCheck.provider(SwitchingProvider(component, this, 12))
    @JvmField var briviDexImagesSortViewModelProvider: SwitchingProvider<BriviDexImagesSortViewModel> = SwitchingProvider(component, this, 11)
    @JvmField var briviDexOneRepositoryProvider: Provider<BriviDexOneRepository> = DoubleCheck.provider(SwitchingProvider(component, this, 14))
    @JvmField var briviDexOneViewModelProvider: SwitchingProvider<BriviDexOneViewModel> = SwitchingProvider(component, this, 13)
    @JvmField var briviDexThreeViewModelProvider: SwitchingProvider<BriviDexThreeViewModel> = SwitchingProvider(component, this, 15)
    @JvmField var briviDexTwoRepositoryProvider: Provider<BriviDexTwoRepository> = DoubleCheck.provider(SwitchingProvider(component, this, 17))
    @JvmField var briviDexTwoViewModelProvider: SwitchingProvider<BriviDexTwoViewModel> = SwitchingProvider(component, this, 16)
    @JvmField var briviDexRepositoryProvider: Provider<BriviDexRepository> = DoubleCheck.provider(SwitchingProvider(component, this, 19))
    @JvmField var briviDexViewModelProvider: SwitchingProvider<BriviDexViewModel> = SwitchingProvider(component, this, 18)
    @JvmField var draftsRepositoryProvider: Provider<DraftsRepository> = DoubleCheck.provider(SwitchingProvider(component, this, 21))
    @JvmField var draftsViewModelProvider: SwitchingProvider<DraftsViewModel> = SwitchingProvider(component, this, 20)
    @JvmField var earningsRepositoryProvider: Provider<EarningsRepository> = DoubleCheck.provider(SwitchingProvider(component, this, 23))
    @JvmField var earningsViewModelProvider: SwitchingProvider<EarningsViewModel> = SwitchingProvider(component, this, 22)
    /**
     * The field is typed FavoritesRepo; id 25 builds it from MasaApi, and FavoritesViewModel 24 is
     * its only reader.
     */
    @JvmField var favoritesPagingSourceProvider: Provider<FavoritesRepo> = DoubleCheck.provider(SwitchingProvider(component, this, 25))
    @JvmField var favoritesViewModelProvider: SwitchingProvider<FavoritesViewModel> = SwitchingProvider(component, this, 24)
    /**
     * MasaListRepository 27 is shared by three view models: FilterCityViewModel 26,
     * FilterTagViewModel 28 and MasaListViewModel 42. All of them get the one cached instance.
     */
    @JvmField var masaListRepositoryProvider: Provider<MasaListRepository> = DoubleCheck.provider(SwitchingProvider(component, this, 27))
    @JvmField var filterCityViewModelProvider: SwitchingProvider<FilterCityViewModel> = SwitchingProvider(component, this, 26)
    @JvmField var filterTagViewModelProvider: SwitchingProvider<FilterTagViewModel> = SwitchingProvider(component, this, 28)
    /**
     * HomeViewModel 29 depends on two cached repositories, so its id is followed by two ids, 30
     * and 31, rather than one. NotificationRepository 31 is also read by NotificationsViewModel
     * 45.
     */
    @JvmField var homeRepositoryProvider: Provider<HomeRepository> = DoubleCheck.provider(SwitchingProvider(component, this, 30))
    @JvmField var notificationRepositoryProvider: Provider<NotificationRepository> = DoubleCheck.provider(SwitchingProvider(component, this, 31))
    @JvmField var homeViewModelProvider: SwitchingProvider<HomeViewModel> = SwitchingProvider(component, this, 29)
    @JvmField var imageCropViewModelProvider: SwitchingProvider<ImageCropViewModel> = SwitchingProvider(component, this, 32)
    @JvmField var imageGalleryViewModelProvider: SwitchingProvider<ImageGalleryViewModel> = SwitchingProvider(component, this, 33)
    @JvmField var mainRepositoryProvider: Provider<MainRepository> = DoubleCheck.provider(SwitchingProvider(component, this, 35))
    @JvmField var mainViewModelProvider: SwitchingProvider<MainViewModel> = SwitchingProvider(component, this, 34)
    /**
     * The Places client 38 and the Geocoder 39 are cached like repositories, so one module builds
     * each at most once. MapAddressRepository 37 is their only reader, and both read the Context
     * from the component's contextModule.
     */
    @JvmField var placesClientProvider: Provider<PlacesClient> = DoubleCheck.provider(SwitchingProvider(component, this, 38))
    @JvmField var geocoderProvider: Provider<Geocoder> = DoubleCheck.provider(SwitchingProvider(component, this, 39))
    @JvmField var mapAddressRepositoryProvider: Provider<MapAddressRepository> = DoubleCheck.provider(SwitchingProvider(component, this, 37))
    @JvmField var mapAddressViewModelProvider: SwitchingProvider<MapAddressViewModel> = SwitchingProvider(component, this, 36)
    @JvmField var masaDetailRepositoryProvider: Provider<MasaDetailRepository> = DoubleCheck.provider(SwitchingProvider(component, this, 41))
    @JvmField var masaDetailViewModelProvider: SwitchingProvider<MasaDetailViewModel> = SwitchingProvider(component, this, 40)
    @JvmField var masaListViewModelProvider: SwitchingProvider<MasaListViewModel> = SwitchingProvider(component, this, 42)
    @JvmField var messageShareRepositoryProvider: Provider<MessageShareRepository> = DoubleCheck.provider(SwitchingProvider(component, this, 44))
    @JvmField var messageShareViewModelProvider: SwitchingProvider<MessageShareViewModel> = SwitchingProvider(component, this, 43)
    @JvmField var notificationsViewModelProvider: SwitchingProvider<NotificationsViewModel> = SwitchingProvider(component, this, 45)
    @JvmField var participatedEventsRepoProvider: Provider<PartipicatedEventsRepo> = DoubleCheck.provider(SwitchingProvider(component, this, 47))
    @JvmField var participatedEventCommentViewModelProvider: SwitchingProvider<ParticipatedEventCommentViewModel> = SwitchingProvider(component, this, 46)
    @JvmField var partipicatedEventsViewModelProvider: SwitchingProvider<PartipicatedEventsViewModel> = SwitchingProvider(component, this, 48)
    @JvmField var paymentSettingsViewModelProvider: SwitchingProvider<PaymentSettingsViewModel> = SwitchingProvider(component, this, 49)
    @JvmField var paymentViewModelProvider: SwitchingProvider<PaymentViewModel> = SwitchingProvider(component, this, 50)
    /**
     * The field is typed PendingApprovalRepositoryHolder, and PendingApprovalViewModel 51 is its
     * only reader.
     */
    @JvmField var pendingApprovalRepositoryProvider: Provider<PendingApprovalRepositoryHolder> = DoubleCheck.provider(SwitchingProvider(component, this, 52))
    @JvmField var pendingApprovalViewModelProvider: SwitchingProvider<PendingApprovalViewModel> = SwitchingProvider(component, this, 51)
    @JvmField var profileCreatedEventsRepositoryProvider: Provider<ProfileCreatedEventsPagingSource> = DoubleCheck.provider(SwitchingProvider(component, this, 54))
    @JvmField var profileCreatedEventsViewModelProvider: SwitchingProvider<ProfileCreatedEventsViewModel> = SwitchingProvider(component, this, 53)
    /**
     * ProfileDisplayViewModel 55 and ProfileEventRejectUserViewModel 56 have no repository fields;
     * their branches construct MasaPagingSource and ProfileEventRejectRepository inline each time.
     */
    @JvmField var profileDisplayViewModelProvider: SwitchingProvider<ProfileDisplayViewModel> = SwitchingProvider(component, this, 55)
    @JvmField var profileEventRejectUserViewModelProvider: SwitchingProvider<ProfileEventRejectUserViewModel> = SwitchingProvider(component, this, 56)
    /**
     * ProfileRepository 58 goes to ProfileMainViewModel 57, ProfileUpdateInterestsViewModel 61 and
     * ProfileUpdateViewModel 63. Unlike the ProfileUpdateRepo that the last two also take, it is
     * cached.
     */
    @JvmField var profileRepositoryProvider: Provider<ProfileRepository> = DoubleCheck.provider(SwitchingProvider(component, this, 58))
    @JvmField var profileMainViewModelProvider: SwitchingProvider<ProfileMainViewModel> = SwitchingProvider(component, this, 57)
    /**
     * TicketPagingSource 60 is cached and shared by ProfileTicketsViewModel 59 and
     * TicketDetailViewModel 73.
     */
    @JvmField var ticketPagingSourceProvider: Provider<TicketPagingSource> = DoubleCheck.provider(SwitchingProvider(component, this, 60))
    @JvmField var profileTicketsViewModelProvider: SwitchingProvider<ProfileTicketsViewModel> = SwitchingProvider(component, this, 59)
    /**
     * RegisterRepository 62 has three readers: ProfileUpdateInterestsViewModel 61,
     * ProfileUpdateViewModel 63 and RegisterViewModel 66.
     */
    @JvmField var registerRepositoryProvider: Provider<RegisterRepository> = DoubleCheck.provider(SwitchingProvider(component, this, 62))
    @JvmField var profileUpdateInterestsViewModelProvider: SwitchingProvider<ProfileUpdateInterestsViewModel> = SwitchingProvider(component, this, 61)
    @JvmField var profileUpdateViewModelProvider: SwitchingProvider<ProfileUpdateViewModel> = SwitchingProvider(component, this, 63)
    @JvmField var ratingsRepositoryProvider: Provider<RatingsRepository> = DoubleCheck.provider(SwitchingProvider(component, this, 65))
    @JvmField var ratingsViewModelProvider: SwitchingProvider<RatingsViewModel> = SwitchingProvider(component, this, 64)
    @JvmField var registerViewModelProvider: SwitchingProvider<RegisterViewModel> = SwitchingProvider(component, this, 66)
    @JvmField var searchRepositoryProvider: Provider<SearchRepository> = DoubleCheck.provider(SwitchingProvider(component, this, 68))
    @JvmField var searchViewModelProvider: SwitchingProvider<SearchViewModel> = SwitchingProvider(component, this, 67)
    @JvmField var settingsViewModelProvider: SwitchingProvider<SettingsViewModel> = SwitchingProvider(component, this, 69)
    @JvmField var ticketCancelViewModelProvider: SwitchingProvider<TicketCancelViewModel> = SwitchingProvider(component, this, 70)
    @JvmField var ticketControlRepositoryProvider: Provider<TicketControlRepository> = DoubleCheck.provider(SwitchingProvider(component, this, 72))
    @JvmField var ticketControlViewModelProvider: SwitchingProvider<TicketControlViewModel> = SwitchingProvider(component, this, 71)
    @JvmField var ticketDetailViewModelProvider: SwitchingProvider<TicketDetailViewModel> = SwitchingProvider(component, this, 73)
    /**
     * UpdateAddressViewModel 74 has no cached field for its AddressRepository; branch 74 builds a
     * new one on each call.
     */
    @JvmField var updateAddressViewModelProvider: SwitchingProvider<UpdateAddressViewModel> = SwitchingProvider(component, this, 74)
    @JvmField var passwordRepositoryProvider: Provider<PasswordRepository> = DoubleCheck.provider(SwitchingProvider(component, this, 76))
    @JvmField var updatePasswordViewModelProvider: SwitchingProvider<UpdatePasswordViewModel> = SwitchingProvider(component, this, 75)
    /**
     * UpdatePhoneEmailRepo 78 is shared by the validate view model 77 and the input view model 79.
     */
    @JvmField var updatePhoneEmailRepoProvider: Provider<UpdatePhoneEmailRepo> = DoubleCheck.provider(SwitchingProvider(component, this, 78))
    @JvmField var updatePhoneEmailValidateViewModelProvider: SwitchingProvider<UpdatePhoneEmailValidateViewModel> = SwitchingProvider(component, this, 77)
    @JvmField var updatePhoneEmailViewModelProvider: SwitchingProvider<UpdatePhoneEmailViewModel> = SwitchingProvider(component, this, 79)
    @JvmField var userListRepoProvider: Provider<UserListRepo> = DoubleCheck.provider(SwitchingProvider(component, this, 81))
    @JvmField var userListViewModelProvider: SwitchingProvider<UserListViewModel> = SwitchingProvider(component, this, 80)
    /**
     * WebContentViewModel 82 has no cached repository; its ContentRepository is created inside
     * branch 82.
     */
    @JvmField var webContentViewModelProvider: SwitchingProvider<WebContentViewModel> = SwitchingProvider(component, this, 82)
    @JvmField var withdrawHistoryRepositoryProvider: Provider<WithdrawHistoryRepository> = DoubleCheck.provider(SwitchingProvider(component, this, 84))
    /**
     * The WithdrawHistory pair, 83 and 84, closes the id range. Another pair would take 85 and 86
     * and would need its own branches in SwitchingProvider.get as well as a key in
     * getViewModelMap.
     */
    @JvmField var withdrawHistoryViewModelProvider: SwitchingProvider<WithdrawHistoryViewModel> = SwitchingProvider(component, this, 83)

    /**
     * Builds a new ImmutableMap on each call, but the values are the module's own provider fields.
     * Two maps from one module therefore hand out the same providers and share every cached
     * repository. Only the 52 view model providers are entered, and the 33 DoubleCheck fields stay
     * internal. Keys are plain strings, so a renamed or moved view model class still compiles
     * while its entry keeps the old name.
     */
    override fun getViewModelMap(): ImmutableMap<String, Provider<*>> {
        // 52 is the number of builder.put calls below, one per view model field. Adding or removing
        // a view model means changing this count in the builder size on the next line.
        val builder = ImmutableMap.builderWithExpectedSize<String, Provider<*>>(52)
        // Entries follow the order of the view model fields. ImmutableMap keeps insertion order,
        // so iterating over the result follows this list.
        builder.put("com.dralerex.wellemex.ui.settings.payment.addcard.AddCardViewModel", addCardViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.profile.display.attended.AttendedViewModel", attendedViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.authentication.AuthenticationViewModel", authenticationViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.sellatra.dialog.SellaTraPermissionViewModel", sellaTraPermissionViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.sellatra.SellaTraViewModel", sellaTraViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.common.CommunicationViewModel", communicationViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.profile.display.complain.ComplainUserViewModel", complainUserViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.brividex.createmasatwo.image.BriviDexImagesSortViewModel", briviDexImagesSortViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneViewModel", briviDexOneViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreeViewModel", briviDexThreeViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.brividex.createmasatwo.BriviDexTwoViewModel", briviDexTwoViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.brividex.BriviDexViewModel", briviDexViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.brividex.drafts.DraftsViewModel", draftsViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.profile.earnings.EarningsViewModel", earningsViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.profile.favorites.FavoritesViewModel", favoritesViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.masa.list.filter.FilterCityViewModel", filterCityViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.masa.list.filter.FilterTagViewModel", filterTagViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.home.HomeViewModel", homeViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.imagegallery.ImageCropViewModel", imageCropViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.imagegallery.ImageGalleryViewModel", imageGalleryViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.MainViewModel", mainViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.brividex.createmasaone.address.MapAddressViewModel", mapAddressViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.masa.detail.MasaDetailViewModel", masaDetailViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.masa.list.MasaListViewModel", masaListViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.sellatra.settings.messageshare.MessageShareViewModel", messageShareViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.notification.NotificationsViewModel", notificationsViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.profile.participatedcomment.ParticipatedEventCommentViewModel", participatedEventCommentViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.profile.participated.PartipicatedEventsViewModel", partipicatedEventsViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.settings.payment.PaymentSettingsViewModel", paymentSettingsViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.masa.payment.PaymentViewModel", paymentViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.userlist.pendingapproval.PendingApprovalViewModel", pendingApprovalViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.profile.created.ProfileCreatedEventsViewModel", profileCreatedEventsViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.profile.display.ProfileDisplayViewModel", profileDisplayViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.profile.createdreject.ProfileEventRejectUserViewModel", profileEventRejectUserViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.profile.main.ProfileMainViewModel", profileMainViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.profile.tickets.ProfileTicketsViewModel", profileTicketsViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.profile.updateinterests.ProfileUpdateInterestsViewModel", profileUpdateInterestsViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.profile.update.ProfileUpdateViewModel", profileUpdateViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.masa.rates.RatingsViewModel", ratingsViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.authentication.register.RegisterViewModel", registerViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.search.SearchViewModel", searchViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.settings.SettingsViewModel", settingsViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.profile.ticketcancel.TicketCancelViewModel", ticketCancelViewModelProvider)
        // TicketControlViewModel sits under ui.ticket, not ui.profile like the ticket cancel and
        // ticket detail view models, and the key has to match that package exactly.
        builder.put("com.dralerex.wellemex.ui.ticket.TicketControlViewModel", ticketControlViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailViewModel", ticketDetailViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.profile.updateaddress.UpdateAddressViewModel", updateAddressViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.settings.password.UpdatePasswordViewModel", updatePasswordViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.profile.updatephone.validate.UpdatePhoneEmailValidateViewModel", updatePhoneEmailValidateViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.profile.updatephone.input.UpdatePhoneEmailViewModel", updatePhoneEmailViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.userlist.UserListViewModel", userListViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.webcontent.WebContentViewModel", webContentViewModelProvider)
        builder.put("com.dralerex.wellemex.ui.profile.earnings.withdrawhistory.WithdrawHistoryViewModel", withdrawHistoryViewModelProvider)
        // Guava's build() rejects duplicate keys with an IllegalArgumentException, so putting the
        // same class name twice fails here at run time rather than at compile time.
        return builder.build()
    }

    companion object {
        @JvmStatic
        fun createProfileUpdateHelper(module: ViewModelFactoriesModule): ProfileUpdateRepo {
            // Each call builds a new ProfileUpdateRepo with no DoubleCheck around it.
            // AuthenticationViewModel 4, ProfileUpdateInterestsViewModel 61,
            // ProfileUpdateViewModel 63 and UpdateAddressViewModel 74 therefore each receive their
            // own instance, even within one module.
            val component = module.component
            // MasaApi comes from a static accessor on AppComponent rather than from a provider
            // field, the same way every branch below obtains it.
            val masaApi: MasaApi = AppComponent.masaApi(component)
            val resourceStrings: ResourceStrings = component.resourceStrings.get()
            val sharedPrefsManager: SharedPrefsManager = component.sharedPrefsManager.get()
            // The argument order is SharedPrefsManager, MasaApi, ResourceStrings, the same order
            // that ProfileRepository 58 and the AddressRepository in branch 74 use.
            return ProfileUpdateRepo(sharedPrefsManager, masaApi, resourceStrings)
        }
    }

    /** Creates the instance that belongs to [id]; ids are fixed by the fields above. */
    class SwitchingProvider<T>(
        @JvmField val component: AppComponent,
        @JvmField val module: ViewModelFactoriesModule,
        @JvmField val id: Int
    ) : Provider<T> {

        /**
         * The suppression covers every "as T" below. Because T is erased at run time, those casts
         * check nothing. If a field's declared type and its id disagree, get() still returns, and
         * the ClassCastException appears later, where the caller uses the value as T.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // Fields are copied into locals once. Some branches use module.component instead of
            // the local component, but both are the same AppComponent, since every
            // SwitchingProvider is created with the module's own component.
            val module = this.module
            val component = this.component
            val id = this.id
            // Ids run from 0 to 84 with no gaps, 85 in all. 52 of them are the view model
            // SwitchingProvider fields and 33 are the objects wrapped by DoubleCheck.provider.
            // Any id outside that range reaches the AssertionError branch, so a new field needs a
            // matching branch here.
            return when (id) {
                // View model branches read their repository through the module's cached provider
                // field rather than building it, so the cache decides whether an instance is
                // shared. Resource strings are fetched from the component on every call.
                0 -> {
                    val addCardRepository = module.addCardRepositoryProvider.get()
                    val resourceStrings = component.resourceStrings.get()
                    AddCardViewModel(addCardRepository, resourceStrings) as T
                }
                // Repository branches like this one run at most once per module, because their
                // only caller is the DoubleCheck wrapper in the matching field. Calling a new
                // SwitchingProvider with id 1 directly would skip that wrapper and build a second
                // AddCardRepository.
                1 -> {
                    val masaApi = AppComponent.masaApi(component)
                    AddCardRepository(masaApi) as T
                }
                2 -> {
                    val attendedRepository = module.attendedRepositoryProvider.get()
                    AttendedViewModel(attendedRepository) as T
                }
                3 -> {
                    val masaApi = AppComponent.masaApi(component)
                    AttendedRepository(masaApi) as T
                }
                // Gathers four dependencies in a fixed order: the cached AuthenticationRepository
                // 5, the session store and the prefs manager from the component, and a new
                // ProfileUpdateRepo from the companion helper. The constructor below takes them in
                // that same order.
                4 -> {
                    val authenticationRepository = module.authenticationRepositoryProvider.get()
                    val loginSessionStore = component.loginSessionStore.get()
                    val sharedPrefsManager = component.sharedPrefsManager.get()
                    val profileUpdateRepo = createProfileUpdateHelper(module)
                    AuthenticationViewModel(authenticationRepository, loginSessionStore, sharedPrefsManager, profileUpdateRepo) as T
                }
                5 -> {
                    val masaApi = AppComponent.masaApi(component)
                    AuthenticationRepository(masaApi) as T
                }
                6 -> {
                    val permissionRepository = module.sellaTraPermissionRepositoryProvider.get()
                    SellaTraPermissionViewModel(permissionRepository) as T
                }
                7 -> {
                    val masaApi = AppComponent.masaApi(component)
                    SellaTraPermissionRepository(masaApi) as T
                }
                8 -> {
                    // Reads the session store through module.component, which is the same object
                    // as the local component, so either path reaches the same provider.
                    val loginSessionStore = module.component.loginSessionStore.get()
                    // ChatRepository has no field of its own, so each SellaTraViewModel is given
                    // a new one.
                    val chatRepository = ChatRepository(loginSessionStore)
                    // The same ObjectMapperProvider.objectMapper() call also supplies
                    // BriviDexViewModel 18 and RegisterRepository 62.
                    val mapper: ObjectMapper = ObjectMapperProvider.objectMapper()
                    SellaTraViewModel(chatRepository, mapper) as T
                }
                // CommunicationViewModel 9, BriviDexThreeViewModel 15 and ImageGalleryViewModel
                // 33 take no arguments and read nothing from the module.
                9 -> CommunicationViewModel() as T
                // ComplainUserViewModel gets a MasaPagingSource built inline, not a cached one, so
                // each of these view models has its own paging source. ProfileDisplayViewModel 55
                // builds another one the same way.
                10 -> {
                    val masaApi = AppComponent.masaApi(module.component)
                    val masaPagingSource = MasaPagingSource(masaApi)
                    val resourceStrings = component.resourceStrings.get()
                    ComplainUserViewModel(masaPagingSource, resourceStrings) as T
                }
                // Uses the cached ImageRepository 12, the same instance that ImageCropViewModel 32
                // receives.
                11 -> {
                    val imageRepository = module.imageRepositoryProvider.get()
                    BriviDexImagesSortViewModel(imageRepository) as T
                }
                12 -> {
                    val masaApi = AppComponent.masaApi(component)
                    ImageRepository(masaApi) as T
                }
                13 -> {
                    val briviDexOneRepository = module.briviDexOneRepositoryProvider.get()
                    BriviDexOneViewModel(briviDexOneRepository) as T
                }
                14 -> {
                    val masaApi = AppComponent.masaApi(component)
                    BriviDexOneRepository(masaApi) as T
                }
                15 -> BriviDexThreeViewModel() as T
                16 -> {
                    val briviDexTwoRepository = module.briviDexTwoRepositoryProvider.get()
                    BriviDexTwoViewModel(briviDexTwoRepository) as T
                }
                17 -> {
                    val masaApi = AppComponent.masaApi(component)
                    BriviDexTwoRepository(masaApi) as T
                }
                // BriviDexViewModel pairs the cached BriviDexRepository 19 with an ObjectMapper
                // fetched on every call and held by no field here.
                18 -> {
                    val briviDexRepository = module.briviDexRepositoryProvider.get()
                    val mapper: ObjectMapper = ObjectMapperProvider.objectMapper()
                    BriviDexViewModel(briviDexRepository, mapper) as T
                }
                19 -> {
                    val masaApi = AppComponent.masaApi(component)
                    BriviDexRepository(masaApi) as T
                }
                20 -> {
                    val draftsRepository = module.draftsRepositoryProvider.get()
                    DraftsViewModel(draftsRepository) as T
                }
                21 -> {
                    val masaApi = AppComponent.masaApi(component)
                    DraftsRepository(masaApi) as T
                }
                22 -> {
                    val earningsRepository = module.earningsRepositoryProvider.get()
                    EarningsViewModel(earningsRepository) as T
                }
                23 -> {
                    val masaApi = AppComponent.masaApi(component)
                    EarningsRepository(masaApi) as T
                }
                // FavoritesViewModel 24 takes the cached FavoritesRepo 25, then the session store
                // and the resource strings, in that argument order.
                24 -> {
                    val favoritesPagingSource = module.favoritesPagingSourceProvider.get()
                    val loginSessionStore = component.loginSessionStore.get()
                    val resourceStrings = component.resourceStrings.get()
                    FavoritesViewModel(favoritesPagingSource, loginSessionStore, resourceStrings) as T
                }
                25 -> {
                    val masaApi = AppComponent.masaApi(component)
                    FavoritesRepo(masaApi) as T
                }
                // FilterCityViewModel 26 and FilterTagViewModel 28 differ only in the class that
                // is built; both take the single cached MasaListRepository 27.
                26 -> {
                    val masaListRepository = module.masaListRepositoryProvider.get()
                    FilterCityViewModel(masaListRepository) as T
                }
                27 -> {
                    val masaApi = AppComponent.masaApi(component)
                    MasaListRepository(masaApi) as T
                }
                28 -> {
                    val masaListRepository = module.masaListRepositoryProvider.get()
                    FilterTagViewModel(masaListRepository) as T
                }
                // HomeViewModel reads two cached repositories. The first HomeViewModel created in
                // a module therefore also builds HomeRepository 30 and then NotificationRepository
                // 31, in that order.
                29 -> {
                    val homeRepository = module.homeRepositoryProvider.get()
                    val notificationRepository = module.notificationRepositoryProvider.get()
                    val sharedPrefsManager = component.sharedPrefsManager.get()
                    HomeViewModel(homeRepository, notificationRepository, sharedPrefsManager) as T
                }
                30 -> {
                    val masaApi = AppComponent.masaApi(component)
                    HomeRepository(masaApi) as T
                }
                31 -> {
                    val masaApi = AppComponent.masaApi(component)
                    NotificationRepository(masaApi) as T
                }
                // ImageCropViewModel 32 receives the ImageRepository 12 that is already shared
                // with BriviDexImagesSortViewModel 11.
                32 -> {
                    val imageRepository = module.imageRepositoryProvider.get()
                    ImageCropViewModel(imageRepository) as T
                }
                33 -> ImageGalleryViewModel() as T
                34 -> {
                    val mainRepository = module.mainRepositoryProvider.get()
                    MainViewModel(mainRepository) as T
                }
                35 -> {
                    val masaApi = AppComponent.masaApi(component)
                    MainRepository(masaApi) as T
                }
                // The first request for MapAddressViewModel 36 cascades. Id 37 builds
                // MapAddressRepository, which pulls the Places client 38 and then the Geocoder 39.
                // Later requests reuse all three cached objects.
                36 -> {
                    val mapAddressRepository = module.mapAddressRepositoryProvider.get()
                    MapAddressViewModel(mapAddressRepository) as T
                }
                37 -> {
                    val client = module.placesClientProvider.get()
                    val geocoder = module.geocoderProvider.get()
                    MapAddressRepository(client, geocoder) as T
                }
                // The Context comes from the component's contextModule. checkNotNullFromProvides
                // throws a NullPointerException if it is null, before Places.createClient receives
                // it. The Places SDK expects Places.initialize to have run before createClient is
                // called.
                38 -> {
                    val context: Context = component.contextModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    val client: PlacesClient = Places.createClient(context)
                    client as T
                }
                // The Geocoder is fixed to the Turkish locale through the tr language tag,
                // whatever the device language, so the address text it returns is requested in
                // Turkish. Because it is cached, this one Geocoder serves the single
                // MapAddressRepository of the module.
                39 -> {
                    val context: Context = component.contextModule.context
                    Preconditions.checkNotNullFromProvides(context)
                    val locale = Locale.forLanguageTag("tr")
                    Geocoder(context, locale) as T
                }
                40 -> {
                    val masaDetailRepository = module.masaDetailRepositoryProvider.get()
                    MasaDetailViewModel(masaDetailRepository) as T
                }
                41 -> {
                    val masaApi = AppComponent.masaApi(component)
                    MasaDetailRepository(masaApi) as T
                }
                // MasaListViewModel 42 is the third reader of the cached MasaListRepository 27,
                // after the two filter view models.
                42 -> {
                    val masaListRepository = module.masaListRepositoryProvider.get()
                    val resourceStrings = component.resourceStrings.get()
                    MasaListViewModel(masaListRepository, resourceStrings) as T
                }
                43 -> {
                    val messageShareRepository = module.messageShareRepositoryProvider.get()
                    MessageShareViewModel(messageShareRepository) as T
                }
                44 -> {
                    val masaApi = AppComponent.masaApi(component)
                    MessageShareRepository(masaApi) as T
                }
                // NotificationsViewModel 45 shares NotificationRepository 31 with HomeViewModel
                // 29.
                45 -> {
                    val notificationRepository = module.notificationRepositoryProvider.get()
                    NotificationsViewModel(notificationRepository) as T
                }
                46 -> {
                    val participatedEventsRepo = module.participatedEventsRepoProvider.get()
                    val resourceStrings = component.resourceStrings.get()
                    ParticipatedEventCommentViewModel(participatedEventsRepo, resourceStrings) as T
                }
                47 -> {
                    val masaApi = AppComponent.masaApi(component)
                    // ParticipatedEventsRepo 47 takes the analytics tracker as well as MasaApi. It is
                    // read by both ParticipatedEventCommentViewModel 46 and
                    // PartipicatedEventsViewModel 48.
                    val analyticsTracker = component.analyticsTracker.get()
                    PartipicatedEventsRepo(masaApi, analyticsTracker) as T
                }
                48 -> {
                    val participatedEventsRepo = module.participatedEventsRepoProvider.get()
                    val resourceStrings = component.resourceStrings.get()
                    PartipicatedEventsViewModel(participatedEventsRepo, resourceStrings) as T
                }
                // PaymentSettingsViewModel 49 is built from the same cached AddCardRepository 1 as
                // AddCardViewModel 0, with the same argument list.
                49 -> {
                    val addCardRepository = module.addCardRepositoryProvider.get()
                    val resourceStrings = component.resourceStrings.get()
                    PaymentSettingsViewModel(addCardRepository, resourceStrings) as T
                }
                50 -> {
                    val masaApi = AppComponent.masaApi(module.component)
                    // The payment repository (StateHolder) has no field, so each PaymentViewModel
                    // gets a new one.
                    val paymentRepository = StateHolder(masaApi)
                    PaymentViewModel(paymentRepository) as T
                }
                51 -> {
                    val pendingApprovalRepository = module.pendingApprovalRepositoryProvider.get()
                    // PendingApprovalViewModel takes the analytics tracker directly, in addition to
                    // its repository.
                    val analyticsTracker = component.analyticsTracker.get()
                    PendingApprovalViewModel(pendingApprovalRepository, analyticsTracker) as T
                }
                52 -> {
                    val masaApi = AppComponent.masaApi(component)
                    PendingApprovalRepositoryHolder(masaApi) as T
                }
                // The field read here is typed ProfileCreatedEventsPagingSource and is cached, so
                // every ProfileCreatedEventsViewModel from this module gets the same object.
                53 -> {
                    val createdEventsRepository = module.profileCreatedEventsRepositoryProvider.get()
                    val resourceStrings = component.resourceStrings.get()
                    ProfileCreatedEventsViewModel(createdEventsRepository, resourceStrings) as T
                }
                54 -> {
                    val masaApi = AppComponent.masaApi(component)
                    ProfileCreatedEventsPagingSource(masaApi) as T
                }
                // Builds a new MasaPagingSource for each ProfileDisplayViewModel, as branch 10
                // does for ComplainUserViewModel; no field caches a MasaPagingSource.
                55 -> {
                    val masaApi = AppComponent.masaApi(module.component)
                    val masaPagingSource = MasaPagingSource(masaApi)
                    val loginSessionStore = component.loginSessionStore.get()
                    val resourceStrings = component.resourceStrings.get()
                    ProfileDisplayViewModel(masaPagingSource, loginSessionStore, resourceStrings) as T
                }
                // A ProfileEventRejectRepository is created inline here and again in branch 70 for
                // TicketCancelViewModel, so those two view models never share an instance.
                56 -> {
                    val masaApi = AppComponent.masaApi(module.component)
                    val rejectRepository = ProfileEventRejectRepository(masaApi)
                    val resourceStrings = component.resourceStrings.get()
                    ProfileEventRejectUserViewModel(rejectRepository, resourceStrings) as T
                }
                57 -> {
                    val profileRepository = module.profileRepositoryProvider.get()
                    val loginSessionStore = component.loginSessionStore.get()
                    val resourceStrings = component.resourceStrings.get()
                    ProfileMainViewModel(profileRepository, loginSessionStore, resourceStrings) as T
                }
                // ProfileRepository 58 and the ProfileUpdateRepo helper take the same three
                // arguments in the same order, but only this one is cached.
                58 -> {
                    val masaApi = AppComponent.masaApi(component)
                    val resourceStrings = component.resourceStrings.get()
                    val sharedPrefsManager = component.sharedPrefsManager.get()
                    ProfileRepository(sharedPrefsManager, masaApi, resourceStrings) as T
                }
                59 -> {
                    val ticketPagingSource = module.ticketPagingSourceProvider.get()
                    val resourceStrings = component.resourceStrings.get()
                    ProfileTicketsViewModel(ticketPagingSource, resourceStrings) as T
                }
                60 -> {
                    val masaApi = AppComponent.masaApi(component)
                    TicketPagingSource(masaApi) as T
                }
                // ProfileUpdateInterestsViewModel 61 and ProfileUpdateViewModel 63 receive the
                // same kinds of dependency: the cached RegisterRepository 62 and ProfileRepository
                // 58, a new ProfileUpdateRepo, and the resource strings. The constructor takes
                // resourceStrings first, unlike the order of the get() calls here.
                61 -> {
                    val registerRepository = module.registerRepositoryProvider.get()
                    val profileRepository = module.profileRepositoryProvider.get()
                    val profileUpdateRepo = createProfileUpdateHelper(module)
                    val resourceStrings = component.resourceStrings.get()
                    ProfileUpdateInterestsViewModel(resourceStrings, registerRepository, profileRepository, profileUpdateRepo) as T
                }
                // RegisterRepository 62 is the only repository here built with an ObjectMapper.
                // Since it is cached, the mapper is fetched for it once per module.
                62 -> {
                    val masaApi = AppComponent.masaApi(component)
                    val mapper: ObjectMapper = ObjectMapperProvider.objectMapper()
                    RegisterRepository(masaApi, mapper) as T
                }
                // Fetches ProfileRepository before RegisterRepository, the reverse of branch 61.
                // The order only decides which cached repository is built first when neither
                // exists yet.
                63 -> {
                    val profileRepository = module.profileRepositoryProvider.get()
                    val profileUpdateRepo = createProfileUpdateHelper(module)
                    val registerRepository = module.registerRepositoryProvider.get()
                    val resourceStrings = component.resourceStrings.get()
                    ProfileUpdateViewModel(resourceStrings, registerRepository, profileRepository, profileUpdateRepo) as T
                }
                64 -> {
                    val ratingsRepository = module.ratingsRepositoryProvider.get()
                    RatingsViewModel(ratingsRepository) as T
                }
                65 -> {
                    val masaApi = AppComponent.masaApi(component)
                    RatingsRepository(masaApi) as T
                }
                // RegisterViewModel 66 is the third reader of RegisterRepository 62, after
                // branches 61 and 63.
                66 -> {
                    val registerRepository = module.registerRepositoryProvider.get()
                    val loginSessionStore = component.loginSessionStore.get()
                    RegisterViewModel(registerRepository, loginSessionStore) as T
                }
                67 -> {
                    val searchRepository = module.searchRepositoryProvider.get()
                    val sharedPrefsManager = component.sharedPrefsManager.get()
                    SearchViewModel(searchRepository, sharedPrefsManager) as T
                }
                68 -> {
                    val masaApi = AppComponent.masaApi(component)
                    SearchRepository(masaApi) as T
                }
                // SettingsViewModel 69 shares the cached AuthenticationRepository 5 with
                // AuthenticationViewModel 4 and UpdatePasswordViewModel 75.
                69 -> {
                    val authenticationRepository = module.authenticationRepositoryProvider.get()
                    val loginSessionStore = component.loginSessionStore.get()
                    SettingsViewModel(authenticationRepository, loginSessionStore) as T
                }
                // Builds a ProfileEventRejectRepository inline, as branch 56 does; only the view
                // model class differs.
                70 -> {
                    val masaApi = AppComponent.masaApi(module.component)
                    val rejectRepository = ProfileEventRejectRepository(masaApi)
                    val resourceStrings = component.resourceStrings.get()
                    TicketCancelViewModel(rejectRepository, resourceStrings) as T
                }
                71 -> {
                    val ticketControlRepository = module.ticketControlRepositoryProvider.get()
                    TicketControlViewModel(ticketControlRepository) as T
                }
                72 -> {
                    val masaApi = AppComponent.masaApi(component)
                    TicketControlRepository(masaApi) as T
                }
                // TicketDetailViewModel 73 takes the TicketPagingSource 60 that is cached for
                // ProfileTicketsViewModel 59, so within one module both hold the same object.
                73 -> {
                    val ticketPagingSource = module.ticketPagingSourceProvider.get()
                    val resourceStrings = component.resourceStrings.get()
                    TicketDetailViewModel(ticketPagingSource, resourceStrings) as T
                }
                // Builds an AddressRepository inline from module.component, so each
                // UpdateAddressViewModel gets its own. ResourceStrings is requested twice, once
                // for the repository and once for the view model, through two separate get() calls
                // on the same component provider; whether they return one object depends on how
                // that provider is scoped.
                74 -> {
                    val moduleComponent = module.component
                    val masaApi = AppComponent.masaApi(moduleComponent)
                    val sharedPrefsManager = moduleComponent.sharedPrefsManager.get()
                    val moduleResourceStrings = moduleComponent.resourceStrings.get()
                    val addressRepository = AddressRepository(sharedPrefsManager, masaApi, moduleResourceStrings)
                    val profileUpdateRepo = createProfileUpdateHelper(module)
                    val resourceStrings = component.resourceStrings.get()
                    UpdateAddressViewModel(addressRepository, profileUpdateRepo, resourceStrings) as T
                }
                // UpdatePasswordViewModel 75 needs two cached repositories, PasswordRepository 76
                // and AuthenticationRepository 5, plus the session store and the resource strings.
                75 -> {
                    val passwordRepository = module.passwordRepositoryProvider.get()
                    val authenticationRepository = module.authenticationRepositoryProvider.get()
                    val loginSessionStore = component.loginSessionStore.get()
                    val resourceStrings = component.resourceStrings.get()
                    UpdatePasswordViewModel(passwordRepository, authenticationRepository, loginSessionStore, resourceStrings) as T
                }
                76 -> {
                    val masaApi = AppComponent.masaApi(component)
                    PasswordRepository(masaApi) as T
                }
                // The validate view model 77 and the input view model 79 both read
                // UpdatePhoneEmailRepo 78, so the repository built for one is reused by the other.
                77 -> {
                    val updatePhoneEmailRepo = module.updatePhoneEmailRepoProvider.get()
                    val resourceStrings = component.resourceStrings.get()
                    UpdatePhoneEmailValidateViewModel(updatePhoneEmailRepo, resourceStrings) as T
                }
                78 -> {
                    val masaApi = AppComponent.masaApi(component)
                    UpdatePhoneEmailRepo(masaApi) as T
                }
                79 -> {
                    val updatePhoneEmailRepo = module.updatePhoneEmailRepoProvider.get()
                    val resourceStrings = component.resourceStrings.get()
                    UpdatePhoneEmailViewModel(updatePhoneEmailRepo, resourceStrings) as T
                }
                // UserListViewModel 80 takes the cached UserListRepo 81 and three component
                // services, in the constructor order shown.
                80 -> {
                    val userListRepo = module.userListRepoProvider.get()
                    val sharedPrefsManager = component.sharedPrefsManager.get()
                    val loginSessionStore = component.loginSessionStore.get()
                    val resourceStrings = component.resourceStrings.get()
                    UserListViewModel(userListRepo, sharedPrefsManager, loginSessionStore, resourceStrings) as T
                }
                81 -> {
                    val masaApi = AppComponent.masaApi(component)
                    UserListRepo(masaApi) as T
                }
                // A ContentRepository is built inline for each WebContentViewModel; no field
                // caches it.
                82 -> {
                    val masaApi = AppComponent.masaApi(module.component)
                    val contentRepository = ContentRepository(masaApi)
                    val resourceStrings = component.resourceStrings.get()
                    WebContentViewModel(contentRepository, resourceStrings) as T
                }
                // WithdrawHistoryViewModel 83 is the last view model id, and its repository 84 is
                // the highest id this when handles.
                83 -> {
                    val withdrawHistoryRepository = module.withdrawHistoryRepositoryProvider.get()
                    WithdrawHistoryViewModel(withdrawHistoryRepository) as T
                }
                84 -> {
                    val masaApi = AppComponent.masaApi(component)
                    WithdrawHistoryRepository(masaApi) as T
                }
                else -> throw AssertionError(id)
            }
        }
    }
}
