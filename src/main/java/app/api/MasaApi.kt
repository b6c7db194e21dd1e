/*
 * Declares the HTTP endpoints the app calls as a Retrofit service interface; Retrofit builds an
 * implementation at runtime that turns each suspend method into a request against its configured
 * base URL. Every method returns a Response wrapper, so a non-2xx status arrives as a value that
 * the caller must check with isSuccessful, while network and conversion failures are thrown from
 * the suspend call. Paths without a leading slash are appended to the base URL's path, and paths
 * starting with '/' resolve from the host root instead. Lists are paged in two ways: a cursor sent
 * as repeated after_record values, or page and limit numbers. Bodies are either typed models
 * serialized by the configured converter, or RequestBody and multipart parts that the caller
 * builds and that are sent as they are.
 */
package app.api

import app.filter.QueryParamMap

import com.dralerex.wellemex.ui.authentication.ExternalLoginRequestModel
import com.dralerex.wellemex.ui.authentication.login.LoginRequestModel
import com.dralerex.wellemex.ui.authentication.login.LoginResponseModel
import com.dralerex.wellemex.ui.authentication.register.ConfirmExternalLoginRequestModel
import com.dralerex.wellemex.ui.authentication.register.PhoneValidationRequestModel
import com.dralerex.wellemex.ui.authentication.register.RegisterRequestModel
import com.dralerex.wellemex.ui.authentication.register.RegisterResponseModel
import com.dralerex.wellemex.ui.sellatra.MasaArchiveResponseModel
import com.dralerex.wellemex.ui.sellatra.settings.SellaTraSettingsResponseModel
import com.dralerex.wellemex.ui.sellatra.settings.messageshare.MessageShareResponseModel
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.brividex.createmasaone.model.CategoryModel
import com.dralerex.wellemex.ui.brividex.createmasaone.model.MeetingAppModel
import com.dralerex.wellemex.ui.brividex.createmasaone.model.ThemeModel
import com.dralerex.wellemex.ui.brividex.createmasathree.CancellationRuleModel
import com.dralerex.wellemex.ui.brividex.preview.PublishMasaRequestModel
import com.dralerex.wellemex.ui.home.HomeResponseModel
import com.dralerex.wellemex.ui.home.MessageNotificationsResponseModel
import com.dralerex.wellemex.ui.masa.detail.JoinRequestModel
import com.dralerex.wellemex.ui.masa.detail.JoinRequestResponseModel
import com.dralerex.wellemex.ui.masa.detail.MasaDetailResponseModel
import com.dralerex.wellemex.ui.masa.detail.attendees.AttendeeFollowResponseModel
import com.dralerex.wellemex.ui.masa.detail.attendees.AttendeesResponseModel
import com.dralerex.wellemex.ui.masa.list.MasaListResponseModel
import com.dralerex.wellemex.ui.masa.payment.cards.PaymentRegisteredCardRequestModel
import com.dralerex.wellemex.ui.masa.payment.cards.PaymentRequestModel
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardItemModel
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardsResponseModel
import com.dralerex.wellemex.ui.masa.rates.RatingResponseModel
import com.dralerex.wellemex.ui.notification.NotificationResponseModel
import com.dralerex.wellemex.ui.profile.common.ParticipatedOrCreatedEventResponseModel
import com.dralerex.wellemex.ui.profile.common.UpdateMasaRatingAndCommentResponseModel
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayResponseModel
import com.dralerex.wellemex.ui.profile.display.attended.AttendedResponseModel
import com.dralerex.wellemex.ui.profile.earnings.DefineBankRequestModel
import com.dralerex.wellemex.ui.profile.earnings.EarningsResponseModel
import com.dralerex.wellemex.ui.profile.earnings.withdrawhistory.WithdrawHistoryResponseModel
import com.dralerex.wellemex.ui.profile.favorites.FavoritesResponseModel
import com.dralerex.wellemex.ui.profile.main.ProfileDetailResponseModel
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailResponseModel
import com.dralerex.wellemex.ui.profile.tickets.ProfileTicketResponseModel
import com.dralerex.wellemex.ui.profile.update.CurrentUserAuthProfileResponseModel
import com.dralerex.wellemex.ui.profile.update.CurrentUserProfileResponseModel
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateResponseModel
import com.dralerex.wellemex.ui.profile.update.UserAdressUpdateModel
import com.dralerex.wellemex.ui.profile.update.UserInterest
import com.dralerex.wellemex.ui.profile.updateaddress.ProfileCitiesResponseModel
import com.dralerex.wellemex.ui.profile.updateaddress.ProfileCountriesResponseModel
import com.dralerex.wellemex.ui.profile.updateaddress.ProfileDistrictsResponseModel
import com.dralerex.wellemex.ui.profile.updateaddress.ProfileUpdateAddressResponseModel
import com.dralerex.wellemex.ui.profile.updatephone.UpdatePhoneEmailModelResponseModel
import com.dralerex.wellemex.ui.search.SearchResponseModel
import com.dralerex.wellemex.ui.ticket.TicketControlResponseModel
import com.dralerex.wellemex.ui.userlist.model.FollowersResponseModel
import com.dralerex.wellemex.ui.userlist.model.FollowingsResponseModel
import com.dralerex.wellemex.ui.userlist.model.ProfileAttendeesResponseModel
import com.dralerex.wellemex.ui.userlist.pendingapproval.PendingApprovalResponseModel

import retrofit2.Response

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

import java.util.HashMap

/**
 * All methods are suspend functions, so they must be called from a coroutine, and Retrofit runs
 * the request without blocking the calling thread. The interface holds no state, so calls are
 * independent of each other at this layer.
 */
interface MasaApi {

    /**
     * The page=0&limit=10 in the path is fixed, so this always asks for the first ten items, and
     * Retrofit appends the annotated queries after it. lat and lon are left out of the URL when
     * null. timezone has encoded = true, so it is not percent-encoded and the caller must encode
     * any reserved characters itself.
     */
    @GET("api/v1/bff/masa/home?page=0&limit=10")
    suspend fun getHome(
        @Query("lat") lat: Double?,
        @Query("lon") lon: Double?,
        @Query("timezone", encoded = true) timezone: String,
        @Query("city") city: String
    ): Response<HomeResponseModel>

    /**
     * Because encoded = true, the map's keys and values are sent verbatim, and Retrofit throws if
     * the map holds a null key or value. afterRecord repeats its key once per element, so
     * ["a","b"] gives after_record=a&after_record=b; null omits it, which asks for the first page.
     */
    @GET("api/v1/bff/masa/list")
    suspend fun getMasaList(
        @QueryMap(encoded = true) queryParams: QueryParamMap,
        @Query("after_record") afterRecord: List<String>?
    ): Response<MasaListResponseModel>

    /**
     * The converter decodes the JSON object straight into a map from string keys to category
     * lists; no parameters are sent.
     */
    @GET("/Api/v1/Masa/Themes")
    suspend fun getThemesByCategory(): Response<Map<String, List<CategoryModel>>>

    @GET("Api/v1/Masa/Apps")
    suspend fun getMeetingApps(): Response<List<MeetingAppModel>>

    /**
     * categoryId is written into the path as its decimal text, e.g. 7 gives Api/v1/Masa/Themes/7.
     */
    @GET("Api/v1/Masa/Themes/{categoryId}")
    suspend fun getThemes(
        @Path("categoryId", encoded = true) categoryId: Int
    ): Response<List<ThemeModel>>

    /**
     * The body is a prebuilt RequestBody, so its content type and serialization are chosen by the
     * caller, not by the converter. updateMasa sends the same kind of body to the same path with
     * PUT and decodes the same model.
     */
    @POST("Api/v1/Masa")
    suspend fun briviDex(
        @Body body: RequestBody
    ): Response<MasaModel>

    @PUT("Api/v1/Masa")
    suspend fun updateMasa(
        @Body body: RequestBody
    ): Response<MasaModel>

    /**
     * The boolean is the server's own result in the body, so a 2xx with false still passes
     * isSuccessful, and callers need to check both.
     */
    @DELETE("/Api/v1/Masa/Draft/{id}")
    suspend fun deleteDraftMasa(
        @Path("id", encoded = true) id: String,
    ): Response<Boolean>

    @GET("/Api/v1/Masa/Drafts")
    suspend fun getDraftMasas(): Response<List<MasaModel>>

    @GET("Api/v1/Masa/Categories")
    suspend fun getCategories(): Response<List<CategoryModel>>

    @GET("Api/v1/Masa/{id}")
    suspend fun getMasa(
        @Path("id", encoded = true) id: String
    ): Response<MasaModel>

    @GET("Api/v1/Masa/CancellationRules")
    suspend fun getCancellationRules(): Response<List<CancellationRuleModel>>

    /**
     * Response<Unit> tells Retrofit to discard the response body, so success can be read only from
     * the status code.
     */
    @POST("Api/v1/Masa/Publish")
    suspend fun publishMasa(
        @Body body: PublishMasaRequestModel
    ): Response<Unit>

    @POST("Api/v1/User/Login")
    suspend fun login(
        @Body body: LoginRequestModel
    ): Response<LoginResponseModel>

    @POST("Api/v2/User/ExternalLogin")
    suspend fun externalLogin(
        @Body body: ExternalLoginRequestModel
    ): Response<LoginResponseModel>

    /**
     * Decodes into the same model as login and externalLogin, so a validated registration OTP
     * gives the caller the same result shape as a sign-in.
     */
    @POST("Api/v1/User/ValidateRegisterOtp")
    suspend fun validateRegisterOtp(
        @Body phoneValidationRequestModel: PhoneValidationRequestModel
    ): Response<LoginResponseModel>

    /**
     * userId fills one path segment and the POST carries no body. The nullable type argument makes
     * the Kotlin type admit that body() can be null.
     */
    @POST("Api/v1/Auth/ResendRegisterOtp/{userId}")
    suspend fun resendRegisterOtp(
        @Path("userId", encoded = true) userId: String,
    ): Response<RegisterResponseModel?>

    @POST("Api/v2/User/Register")
    suspend fun registerUser(
        @Body body: RegisterRequestModel
    ): Response<RegisterResponseModel?>

    /**
     * The caller-built body is posted and the server's resulting interest list is decoded from the
     * reply.
     */
    @POST("Api/v1/User/UpdateInterests")
    suspend fun updateInterests(
        @Body body: RequestBody
    ): Response<List<UserInterest>>

    @POST("Api/v2/User/ConfirmExternalLogin")
    suspend fun confirmExternalLogin(
        @Body body: ConfirmExternalLoginRequestModel
    ): Response<RegisterResponseModel?>

    @POST("Api/v1/User/Logout")
    suspend fun instantLogout(): Response<Unit>

    /**
     * The map is serialized by the configured converter; Response<Unit> keeps only the status.
     */
    @POST("Api/v1/User/ForgotPassword")
    suspend fun forgotPassword(
        @Body body: Map<String, String>
    ): Response<Unit>

    /**
     * request travels in the query string of a POST with no body. The reply is a raw ResponseBody,
     * which the caller has to read or close to free the underlying connection.
     */
    @POST("/Value")
    suspend fun postValue(
        @Query("request") request: Int
    ): Response<ResponseBody>

    /**
     * pay and payWithStoredCard post to the same path and differ only in the body model; both
     * return the raw body, which must be read or closed.
     */
    @POST("Api/v1/Payment")
    suspend fun pay(
        @Body body: PaymentRequestModel
    ): Response<ResponseBody>

    /**
     * Bodiless POST; only the status code reports the outcome.
     */
    @POST("Api/v2/Payment/Withdraw")
    suspend fun withdrawUserAction(): Response<Unit>

    @POST("Api/v1/Payment/AddCard")
    suspend fun addCard(
        @Body body: RequestBody
    ): Response<RegisteredCardItemModel?>

    /**
     * The page and size are fixed in the path, so each call asks for page 0 with size 100, and
     * nothing here requests later pages.
     */
    @GET("Api/v1/Payment/GetStoredCards?Page=0&Size=100")
    suspend fun getStoredCards(): Response<RegisteredCardsResponseModel?>

    @POST("Api/v1/Payment/DeleteCard")
    suspend fun deleteCard(
        @Body body: RequestBody
    ): Response<Unit>

    @POST("Api/v1/Payment")
    suspend fun payWithStoredCard(
        @Body body: PaymentRegisteredCardRequestModel
    ): Response<ResponseBody>

    // Same endpoint as payWithStoredCard, but the response body is not read
    @POST("Api/v1/Payment")
    suspend fun payWithStoredCardWithoutResult(
        @Body body: PaymentRegisteredCardRequestModel
    ): Response<Unit>

    /**
     * masaId rides in the query string of a bodiless POST. The boolean body reports the server's
     * outcome separately from the HTTP status; removeMasaFromFavorites works the same way.
     */
    @POST("Api/v1/Favorites/Add")
    suspend fun addMasaToFavorites(
        @Query("masaId") masaId: String
    ): Response<Boolean>

    @POST("Api/v1/Favorites/Remove")
    suspend fun removeMasaFromFavorites(
        @Query("masaId") masaId: String
    ): Response<Boolean>

    @GET("/Api/v1/Masa/DeclineReasons")
    suspend fun getDeclineReasons(): Response<List<String>>

    @GET("/Api/v1/Masa/CancelReasons")
    suspend fun getCancelReasons(): Response<List<String>>

    /**
     * Combines a query parameter with a caller-built body. The key is sent as MasaId with this
     * exact casing.
     */
    @POST("/Ticket/Cancel")
    suspend fun cancelTicket(
        @Query("MasaId") masaId: String,
        @Body body: RequestBody,
    ): Response<Unit>

    @GET("api/v2/bff/search/autocomplete")
    suspend fun searchAutoComplete(
        @Query("text") text: String
    ): Response<SearchResponseModel>

    /**
     * Reads a different profile resource from getCurrentUserProfile below, with its own result
     * model.
     */
    @GET("Api/v1/Auth/Profile")
    suspend fun authProfile(): Response<CurrentUserAuthProfileResponseModel>

    @POST("Api/v1/Profile/Update")
    suspend fun updateProfile(
        @Body body: RequestBody
    ): Response<ProfileUpdateResponseModel>

    @GET("Api/v1/Profile")
    suspend fun getCurrentUserProfile(): Response<CurrentUserProfileResponseModel>

    @POST("Api/v1/Profile/Delete")
    suspend fun deleteProfile(): Response<Unit>

    /**
     * Declaring HashMap rather than Map ties callers to that concrete class.
     */
    @PUT("Api/v1/Profile/UpdateMedia")
    suspend fun updateMedia(
        @Body body: HashMap<String, String>
    ): Response<Unit>

    /**
     * email fills one path segment. Since encoded is false, Retrofit percent-encodes it and throws
     * for values that would form a '.' or '..' segment; changePhoneNumber binds its value the same
     * way.
     */
    @POST("Api/v1/Profile/ChangeEmail/{email}")
    suspend fun changeEmail(
        @Path("email") email: String
    ): Response<UpdatePhoneEmailModelResponseModel>

    @POST("Api/v1/Profile/ChangePhoneNumber/{newPhoneNumber}")
    suspend fun changePhoneNumber(
        @Path("newPhoneNumber") newPhoneNumber: String
    ): Response<UpdatePhoneEmailModelResponseModel>

    @POST("Api/v1/Profile/UpdatePassword")
    suspend fun updatePassword(
        @Body body: RequestBody
    ): Response<Unit>

    /**
     * Bodiless POSTs that decode the same model as changeEmail and changePhoneNumber.
     */
    @POST("Api/v1/Profile/ResendChangePhoneNumberOtp")
    suspend fun resendChangePhoneNumberOtp(): Response<UpdatePhoneEmailModelResponseModel>

    @POST("Api/v1/Profile/ResendChangeEmailOtp")
    suspend fun resendChangeEmailOtp(): Response<UpdatePhoneEmailModelResponseModel>

    /**
     * The OTP code goes in the query string, not a body. The response body is discarded, so a 2xx
     * status is the only success signal; validateChangeEmailOtp behaves the same.
     */
    @POST("Api/v1/Profile/ValidateChangePhoneNumberOtp")
    suspend fun validateChangePhoneNumberOtp(@Query("code") code: String): Response<Unit>

    @POST("Api/v1/Profile/ValidateChangeEmailOtp")
    suspend fun validateChangeEmailOtp(
        @Query("code") code: String
    ): Response<Unit>

    /**
     * A GET with both values in the query string; deviceType is sent as its integer text.
     */
    @GET("Api/v1/Notification/Register")
    suspend fun registerNotification(
        @Query("deviceId") deviceId: String,
        @Query("deviceType") deviceType: Int
    ): Response<Unit>

    @Multipart
    @POST("Api/v1/CDN")
    suspend fun sendImage(
        @Part file: MultipartBody.Part,
        @Part("Id") templateId: RequestBody
    ): Response<String>

    @HTTP(method = "DELETE", path = "Api/v1/CDN", hasBody = true)
    @Multipart
    suspend fun deleteImage(
        @Part("Url") url: RequestBody
    ): Response<Boolean?>

    /**
     * Same part layout as sendImage, posted to the profile path; sendGuestUserImage below repeats
     * it for the guest path.
     */
    @Multipart
    @POST("Api/v1/CDN/Profile")
    suspend fun sendProfileImage(
        @Part file: MultipartBody.Part,
        @Part("Id") templateId: RequestBody
    ): Response<String>

    @Multipart
    @POST("Api/v1/CDN/Guest")
    suspend fun sendGuestUserImage(
        @Part file: MultipartBody.Part,
        @Part("Id") templateId: RequestBody
    ): Response<String>

    /**
     * The api-version query is fixed in the path and Retrofit appends the annotated one after it,
     * giving ...?api-version=2.0&toBeRemoveFollower=<id>.
     */
    @POST("Api/v1/RemoveFollower?api-version=2.0")
    suspend fun removeFollower(
        @Query("toBeRemoveFollower") userId: String
    ): Response<Unit>

    /**
     * Query keys are sent exactly as written, all lower case here and in followUser.
     */
    @POST("api/v1/UnFollow")
    suspend fun unfollowUser(
        @Query("tobeunfollowed") userId: String
    ): Response<Unit>

    @POST("api/v1/Follow")
    suspend fun followUser(
        @Query("tobefollowed") userId: String
    ): Response<Unit>

    @POST("Help")
    suspend fun help(): Response<ResponseBody>

    /**
     * Bodiless DELETE; only the status reports the result.
     */
    @DELETE("/Api/v1/Notification/DeleteAll")
    suspend fun deleteAllNotifications(): Response<Unit>

    /**
     * page and pageSize are sent as given, with no default or range check at this layer.
     */
    @GET("Api/v1/Notification/Inbox")
    suspend fun getNotificationInbox(@Query("page") page: Int, @Query("pageSize") pageSize: Int): Response<NotificationResponseModel>

    @PUT("/Api/v1/Notification/ReadAll")
    suspend fun updateAllNotificationsAsRead(): Response<Unit>

    /**
     * The id travels as a query parameter on a PUT with no body; deleteNotification sends it the
     * same way on a DELETE.
     */
    @PUT("/Api/v1/Notification/Read")
    suspend fun updateNotificationAsRead(@Query("notificationId") id: String): Response<Unit>

    @DELETE("/Api/v1/Notification/Delete")
    suspend fun deleteNotification(@Query("notificationId") id: String): Response<Unit>

    @GET("/Api/v1/Notification/AnyUnread")
    suspend fun hasUnreadNotifications(): Response<Boolean>

    @POST("PrivacyPolicy")
    suspend fun privacyPolicy(): Response<ResponseBody>

    /**
     * Sends the key as toBeFollowed, while followUser sends tobefollowed, and each is sent exactly
     * as written. This variant decodes a nullable follow result instead of discarding the body;
     * unfollowAttendee mirrors it.
     */
    @POST("Api/v1/Follow")
    suspend fun followAttendee(@Query("toBeFollowed") id: String): Response<AttendeeFollowResponseModel?>

    @POST("Api/v1/UnFollow")
    suspend fun unfollowAttendee(@Query("toBeUnFollowed") id: String): Response<AttendeeFollowResponseModel?>

    /**
     * Cursor-paged like getMasaList. limit sets the page size, and a null afterRecord omits the
     * cursor so the first page is returned.
     */
    @GET("api/v1/bff/profile/profile-view")
    suspend fun userDetails(
        @Query("userId") userId: String,
        @Query("limit") limit: Int,
        @Query("after_record") afterRecord: List<String>?
    ): Response<ProfileDisplayResponseModel>

    @GET("api/v1/bff/profile/profile-detail")
    suspend fun profileDetail(@Query("userId") userId: String): Response<ProfileDetailResponseModel>

    /**
     * Same map rules as getMasaList: values are sent verbatim, and a null key or value makes
     * Retrofit throw.
     */
    @GET("api/v1/bff/profile/masa-income")
    suspend fun masaIncome(@QueryMap(encoded = true) queryParams: QueryParamMap): Response<EarningsResponseModel>

    /**
     * profileAttended and profileCreated take no userId and decode into the same model, so they
     * differ only in the path.
     */
    @GET("/api/v1/bff/profile/profile-attended")
    suspend fun profileAttended(
        @Query("limit") limit: Int,
        @Query("after_record") afterRecord: List<String>?
    ): Response<ParticipatedOrCreatedEventResponseModel>

    @GET("/api/v1/bff/profile/profile-created")
    suspend fun profileCreated(
        @Query("limit") limit: Int,
        @Query("after_record") afterRecord: List<String>?
    ): Response<ParticipatedOrCreatedEventResponseModel>

    @GET("api/v1/bff/profile/user-attended")
    suspend fun userAttended(
        @Query("userId") userId: String,
        @Query("limit") limit: Int,
        @Query("after_record") afterRecord: List<String>?
    ): Response<AttendedResponseModel>

    /**
     * masaId is percent-encoded into the query; body() can be null, as the type argument states.
     */
    @GET("api/v1/bff/masa/masa-detail")
    suspend fun masaDetail(@Query("masaId") masaId: String): Response<MasaDetailResponseModel?>

    /**
     * followers, followings and profileFavorites use page-number paging with page and limit.
     */
    @GET("/api/v1/bff/profile/followers")
    suspend fun followers(@Query("userId") userId: String, @Query("page") page: Int, @Query("limit") limit: Int): Response<FollowersResponseModel?>

    @GET("/api/v1/bff/profile/followings")
    suspend fun followings(@Query("userId") userId: String, @Query("page") page: Int, @Query("limit") limit: Int): Response<FollowingsResponseModel?>

    @GET("/api/v1/bff/profile/profile-favorites")
    suspend fun profileFavorites(@Query("page") page: Int, @Query("limit") limit: Int): Response<FavoritesResponseModel?>

    @GET("/api/v1/bff/masa/masa-rates")
    suspend fun masaRates(
        @Query("masaId") masaId: String,
        @Query("Page") page: Int,
        @Query("PageSize") pageSize: Int
    ): Response<RatingResponseModel>

    /**
     * masaUsers and profileMasaAttendees query the same resource with the same parameters but
     * decode into different models.
     */
    @GET("api/v1/bff/masa/masa-attendees")
    suspend fun masaUsers(@Query("masaId") masaId: String, @Query("page") page: Int, @Query("limit") limit: Int): Response<AttendeesResponseModel?>

    @GET("/api/v1/bff/masa/masa-attendees")
    suspend fun profileMasaAttendees(@Query("masaId") masaId: String, @Query("page") page: Int, @Query("limit") limit: Int): Response<ProfileAttendeesResponseModel>

    /**
     * encoded = true sends ticketId without percent-encoding, so the caller must pass an already
     * encoded value.
     */
    @GET("/api/v1/bff/ticket/detail")
    suspend fun ticketDetail(@Query("ticketId", encoded = true) ticketId: String): Response<TicketDetailResponseModel?>

    @GET("api/v1/bff/ticket/check")
    suspend fun ticketControl(@Query("ticketId") ticketId: String): Response<TicketControlResponseModel?>

    @GET("/Api/chat/unseen-check")
    suspend fun checkUnseenChat(): Response<MessageNotificationsResponseModel?>

    /**
     * Address lookups form a chain: countries lists the top level, cities takes a countryId and
     * districts takes a cityId, each written into the path.
     */
    @GET("Api/v1/Profile/Districts/{cityId}")
    suspend fun districts(@Path("cityId") cityId: Int): Response<ProfileDistrictsResponseModel>

    @GET("Api/v1/Profile/Cities/{countryId}")
    suspend fun cities(@Path("countryId") countryId: Int): Response<ProfileCitiesResponseModel>

    @GET("Api/v2/Profile/Countries")
    suspend fun countries(): Response<ProfileCountriesResponseModel>

    /**
     * The typed address model is serialized by the converter, and the updated address model is
     * decoded from the reply.
     */
    @POST("Api/v1/Profile/UpdateAddress")
    suspend fun updateAddress(@Body userAddress: UserAdressUpdateModel): Response<ProfileUpdateAddressResponseModel>

    /**
     * The Kotlin parameter id is sent under the query key masaId.
     */
    @GET("/api/v2/bff/profile/pending-approval")
    suspend fun masasUserParticipates(
        @Query("masaId") id: String, @Query("page") page: Int, @Query("limit") limit: Int
    ): Response<PendingApprovalResponseModel>

    /**
     * The paging keys here are Page and PageSize with capital letters, sent exactly as written;
     * userWithdrawHistory uses the same pair.
     */
    @GET("Ticket/UserTickets")
    suspend fun userTickets(
        @Query("Page") page: Int, @Query("PageSize") pageSize: Int
    ): Response<ProfileTicketResponseModel>

    @GET("Api/v1/Payment/WithdrawHistory")
    suspend fun userWithdrawHistory(
        @Query("Page") page: Int, @Query("PageSize") pageSize: Int
    ): Response<WithdrawHistoryResponseModel>

    @POST("Api/v2/Profile/DefineBankAccount")
    suspend fun defineBankAccount(
        @Body defineBankRequestModel: DefineBankRequestModel
    ): Response<Unit>

    @POST("/Api/v2/Profile/SendVerifyEmail")
    suspend fun sendEmailVerificationMail(): Response<Unit>

    /**
     * chatId, limit and page are all sent as query values.
     */
    @GET("api/v1/bff/chat/chat-detail")
    suspend fun getChatDetail(
        @Query("chatId") chatId: String, @Query("limit") limit: Int, @Query("page") page: Int
    ): Response<SellaTraSettingsResponseModel>

    /**
     * masaID fills one path segment and is percent-encoded; the reply decodes into an archive
     * result model.
     */
    @DELETE("api/chat/remove-masa/{masaID}")
    suspend fun removeMasaForUser(@Path("masaID") masaID: String): Response<MasaArchiveResponseModel>

    /**
     * The argument named messageId fills the {masaID} segment, because binding follows the
     * annotation value and not the Kotlin name.
     */
    @PATCH("api/chat/masa-user-permission-request/{masaID}")
    suspend fun setPermissionRequest(@Path("masaID") messageId: String): Response<Unit>

    /**
     * The segment value and a caller-built body are sent together in a PATCH; only the status is
     * kept.
     */
    @PATCH("api/chat/masa-permission/{masaID}")
    suspend fun setMasaPermission(@Path("masaID") masaID: String, @Body masaPermission: RequestBody): Response<Unit>

    /**
     * The four values go into the query string, and status is sent as free text with no check at
     * this layer.
     */
    @GET("merge/api/v1/bff/chat/permission-request")
    suspend fun getPermissionRequests(
        @Query("masaId") masaId: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("status") status: String,
    ): Response<MessageShareResponseModel>

    @PATCH("api/chat/masa-user-permission")
    suspend fun setMasaUserPermission(@Body masaPermissionRequest: RequestBody): Response<Unit>

    /**
     * The caller-built body is sent with a PATCH for the masa named in the path; the body of the
     * reply is discarded.
     */
    @PATCH("api/chat/user-masa-muted/{masaID}")
    suspend fun setMasaNotificationSettings(@Path("masaID") masaID: String, @Body body: RequestBody): Response<Unit>

    @DELETE("api/chat/leave-masa/{masaID}")
    suspend fun leaveChatMasa(@Path("masaID") masaID: String): Response<Unit>

    @POST("/Api/v1/User/Complain")
    suspend fun complainUser(@Body complainUserRequestModel: RequestBody): Response<Unit>

    @GET("Api/v1/Masa/rules")
    suspend fun getMasaRules(): Response<List<String>>

    @POST("/Api/v1/Rates/update")
    suspend fun updateRatingOfUserMasa(@Body ratingModel: RequestBody): Response<UpdateMasaRatingAndCommentResponseModel>

    @POST("Api/v2/Masa/Cancel")
    suspend fun cancelMasa(@Body masaModelId: Map<String, @JvmSuppressWildcards String>): Response<Unit>

    /**
     * Creating a join request sends a typed model and decodes a typed result. Cancelling takes the
     * masaId as a query value, while declining and approving post caller-built bodies.
     */
    @POST("bff/v1/joinrequests")
    suspend fun createJoinRequest(@Body request: JoinRequestModel): Response<JoinRequestResponseModel>

    @POST("Api/v2/Masa/JoinRequest/Cancel")
    suspend fun cancelJoinRequest(@Query("masaId") id: String): Response<Unit>

    @POST("/Api/v1/Masa/JoinRequest/Decline")
    suspend fun declineJoinRequest(@Body request: RequestBody): Response<Unit>

    @POST("/Api/v1/Masa/JoinRequest/Approve")
    suspend fun approveJoinRequest(@Body request: RequestBody): Response<Unit>

    /**
     * id is written into the path without encoding, and the body is discarded, so the caller
     * learns only the status.
     */
    @GET("/Api/v1/Payment/{masaId}")
    suspend fun getMasaPayment(@Path("masaId", encoded = true) id: String): Response<Unit>

}
