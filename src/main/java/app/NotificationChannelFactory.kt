package app

import android.app.Application
import app.di.viewmodel.AppComponent
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Hilt base of MasaApplication: owns the application component (AppComponent), built on first
 * use, which every Hilt activity, fragment and service reaches through the application.
 */
abstract class NotificationChannelFactory : Application(), GeneratedComponentManagerHolder {

    private val componentManager = ApplicationComponentManager {
        AppComponent(AppComponent.ContextModule(this))
    }

    final override fun componentManager(): ApplicationComponentManager = componentManager

    final override fun generatedComponent(): Any = componentManager.generatedComponent()
}
