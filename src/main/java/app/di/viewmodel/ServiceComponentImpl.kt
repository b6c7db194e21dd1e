/*
 * Gives each service instance a component that holds the application component. Its single
 * injector method sets the messaging service's API field from the cached application-wide API
 * instance, and Builder requires the service before build().
 */
package app.di.viewmodel

import android.app.Service
import app.service.MessagingInjector
import com.dralerex.wellemex.service.MasaFirebaseMessagingService
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.Preconditions

/**
 * Service scope: one per service instance, built by ServiceComponentManager for the Hilt service
 * bases, which cast it to their injector interface.
 */
class ServiceComponentImpl(
    @JvmField val component: AppComponent,
    @JvmField val service: Service
) : ServiceComponent, GeneratedComponent, MessagingInjector {

    /**
     * Reads through AppComponent's static helper, so every service reuses the one API object and
     * its HTTP client.
     */
    override fun injectService(service: MasaFirebaseMessagingService) {
        service.mApiInterface = AppComponent.masaApi(component)
    }

    class Builder(private val component: AppComponent) : ServiceComponentBuilder {
        private var service: Service? = null

        override fun service(service: Service): ServiceComponentBuilder {
            this.service = Preconditions.checkNotNull(service)
            return this
        }

        override fun build(): ServiceComponent {
            // Throws IllegalStateException when service() was never called, so the !! below never
            // sees null.
            Preconditions.checkBuilderRequirement(service, Service::class.java)
            return ServiceComponentImpl(component, service!!)
        }
    }
}
