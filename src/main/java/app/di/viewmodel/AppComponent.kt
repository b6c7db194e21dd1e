/*
 * Builds and holds the application-wide objects. Each field wraps a SwitchingProvider in
 * DoubleCheck, so the first get() runs the matching branch of SwitchingProvider.get and later
 * calls return that same object. The branches call back into the component's other providers, so
 * asking for the API first builds, in order, the shared preferences, the login session store and
 * the HTTP client. Child components keep a reference to this instance and read its fields
 * directly. It also hands out the builders of the retained and service components.
 */
package app.di.viewmodel

import android.app.Application
import android.content.Context
import app.api.ApiSettings
import app.api.HeaderInterceptor
import app.api.MasaApi
import app.api.ObjectMapperProvider
import app.api.ResourceStrings
import app.api.TokenAuthenticator
import app.authentication.LoginSessionStore
import app.wellemex.common.AnalyticsTracker
import app.wellemex.common.SocketManager
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import javax.inject.Provider
import okhttp3.OkHttpClient
import prefs.SharedPrefsManager
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

/**
 * Application scope, the root of the injection graph: holds one provider per application-wide
 * object (each built once, on first use) and hands out the builders of the retained (per
 * activity, surviving configuration changes) and service components. Created by
 * NotificationChannelFactory, the base of MasaApplication.
 */
class AppComponent(@JvmField val contextModule: ContextModule) :
    SingletonComponent,
    GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /** Holds the application context the graph is built on. */
    class ContextModule(context: Context) {
        /**
         * Falls back to the given context when applicationContext is null, so this field is never
         * null.
         */
        @JvmField
        val context: Context = context.applicationContext ?: context

        /**
         * The cast runs on every read and throws ClassCastException when the held context is not
         * an Application.
         */
        val application: Application
            get() = context as Application
    }

    /**
     * The number passed to each SwitchingProvider picks its branch in SwitchingProvider.get, so a
     * new object needs both a new id and a new branch. DoubleCheck.provider keeps the first result
     * and locks during the first build, so concurrent first calls still yield a single instance.
     */
    @JvmField
    val sharedPrefsManager: Provider<SharedPrefsManager> = DoubleCheck.provider(SwitchingProvider(this, 0))
    @JvmField
    val loginSessionStore: Provider<LoginSessionStore> = DoubleCheck.provider(SwitchingProvider(this, 1))
    @JvmField
    val resourceStrings: Provider<ResourceStrings> = DoubleCheck.provider(SwitchingProvider(this, 2))
    @JvmField
    val socketManager: Provider<SocketManager> = DoubleCheck.provider(SwitchingProvider(this, 3))
    @JvmField
    val analyticsTracker: Provider<AnalyticsTracker> = DoubleCheck.provider(SwitchingProvider(this, 4))
    @JvmField
    val okHttpClient: Provider<OkHttpClient> = DoubleCheck.provider(SwitchingProvider(this, 5))
    @JvmField
    val masaApi: Provider<MasaApi> = DoubleCheck.provider(SwitchingProvider(this, 6))

    /**
     * Each call gives a new builder, and each builder makes a separate retained component for one
     * activity.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = RetainedComponentBuilder(this)

    /**
     * Every service gets its own component from a fresh builder.
     */
    override fun serviceComponentBuilder(): ServiceComponentBuilder = ServiceComponentImpl.Builder(this)

    /** No @DisableFragmentGetContextFix binding: the fix stays on. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * savedStateHandleHolder() must be called before build(). The holder is passed to the retained
     * component unchanged.
     */
    class RetainedComponentBuilder(private val component: AppComponent) : ActivityRetainedComponentBuilder {
        private var savedStateHandleHolder: SavedStateHandleHolder? = null

        override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder {
            savedStateHandleHolder = Preconditions.checkNotNull(holder)
            return this
        }

        override fun build(): ActivityRetainedComponent {
            // Throws IllegalStateException when the holder was never set; otherwise the !! below
            // cannot fail.
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder::class.java)
            return RetainedComponent(component, savedStateHandleHolder!!)
        }
    }

    /** Builds the application-wide object that belongs to [id]. */
    class SwitchingProvider<T>(
        @JvmField val component: AppComponent,
        @JvmField val id: Int
    ) : Provider<T> {

        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            val component = this.component
            // Every SwitchingProvider made here sits behind DoubleCheck, so each branch runs once
            // per component. Calling get() on a bare SwitchingProvider would build a new object
            // every time.
            return when (id) {
                0 -> SharedPrefsManager(component.contextModule.context, ObjectMapperProvider.objectMapper()) as T
                // Reads the preferences through their cached provider, so the session store and
                // everything built from it share one SharedPrefsManager.
                1 -> LoginSessionStore(component.sharedPrefsManager.get()) as T
                2 -> ResourceStrings(component.contextModule.application) as T
                3 -> SocketManager(component.loginSessionStore.get()) as T
                4 -> AnalyticsTracker(component.contextModule.context) as T
                // The header interceptor and the token authenticator receive the same session
                // store instance.
                5 -> {
                    val loginSessionStore = component.loginSessionStore.get()
                    OkHttpClient.Builder()
                        .addInterceptor(HeaderInterceptor(loginSessionStore))
                        .authenticator(TokenAuthenticator(loginSessionStore, ObjectMapperProvider.objectMapper()))
                        .build() as T
                }
                // Uses the cached OkHttpClient, so every API call goes through that one
                // interceptor and authenticator. JSON is handled by a Jackson converter built from
                // ObjectMapperProvider's mapper. Retrofit throws IllegalArgumentException when the
                // base URL's path does not end in a slash.
                6 -> Retrofit.Builder()
                    .baseUrl(ApiSettings.baseUrl)
                    .client(component.okHttpClient.get())
                    .addConverterFactory(JacksonConverterFactory.create(ObjectMapperProvider.objectMapper()))
                    .build()
                    .create(MasaApi::class.java) as T
                else -> throw AssertionError(id)
            }
        }
    }

    companion object {
        /**
         * Used by ServiceComponentImpl. It returns the same cached API instance as
         * component.masaApi.get().
         */
        @JvmStatic
        fun masaApi(component: AppComponent): MasaApi = component.masaApi.get()
    }
}
