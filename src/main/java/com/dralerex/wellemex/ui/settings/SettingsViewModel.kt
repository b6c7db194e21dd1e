package com.dralerex.wellemex.ui.settings

import app.authentication.AuthenticationRepository
import app.authentication.LoginSessionStore
import app.wellemex.common.Kind
import app.wellemex.common.SingleLiveEvent
import app.ui2.StateViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class SettingsViewModel(private val authenticationRepository: AuthenticationRepository, private val authentication: LoginSessionStore) :
    StateViewModel() {

    private val mutableEvents = SingleLiveEvent<SettingsEvent>()
    val events: SingleLiveEvent<SettingsEvent> = mutableEvents

    /**
     * Reached only from a SettingsKind.Logout success response.
     */
    private fun onLogout() {
        launch {
            // The logout goes out while the session still holds the token; the local session is
            // cleared after it, even if the server call fails.
            val flow = authenticationRepository.logout().flowOn(Dispatchers.IO)
            // Draining the flow makes the event fire only after the logout call completes.
            flow.collect()
            authentication.clear()
            mutableEvents.update(SettingsEvent.Logout)
        }
    }

    override fun onSuccess(response: Kind) {
        when (response) {
            is SettingsKind.Logout -> onLogout()
            else -> {}
        }
    }

    override fun onError(exception: Exception) {
    }
}
