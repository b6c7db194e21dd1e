/*
 * Application base that creates the dependency component and starts Firebase during app start.
 */
package app

import android.app.Application
import app.di.viewmodel.AppComponent
import com.google.firebase.FirebaseApp
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Hilt base of MasaApplication: owns the application component (AppComponent), built on first
 * use, which every Hilt activity, fragment and service reaches through the application.
 */
abstract class NotificationChannelFactory : Application(), GeneratedComponentManagerHolder {

    /**
     * Holds the factory, not the component; generatedComponent asks the manager, which builds
     * AppComponent from the application context module.
     */
    private val componentManager = ApplicationComponentManager {
        AppComponent(AppComponent.ContextModule(this))
    }

    /**
     * Starts Firebase from the options in the values resources before the app's own start-up, as
     * Firebase's start-up provider would; the session store's crash reporting and push need it.
     */
    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        // Calling super after Firebase means anything the app's own start-up does can already use
        // Firebase.
        super.onCreate()
    }

    final override fun componentManager(): ApplicationComponentManager = componentManager

    /**
     * Final, so subclasses cannot hand Hilt a different component.
     */
    final override fun generatedComponent(): Any = componentManager.generatedComponent()
}
