package app.messageshare

import app.api.MasaApi
import app.api.NetworkResource

/**
 * Backend access of the write-permission requests screen; api is public so the view model's
 * coroutines can wrap its calls in apiCall.
 */
class MessageShareRepository(val api: MasaApi) : NetworkResource()
