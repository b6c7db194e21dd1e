package app.ui.main

import app.api.MasaApi
import app.api.NetworkResource

/**
 * Calls of the main screen (push device registration, MainRepositoryPushRegistration.kt); they go
 * through NetworkResource.apiCall.
 */
class MainRepository(val api: MasaApi) : NetworkResource()
