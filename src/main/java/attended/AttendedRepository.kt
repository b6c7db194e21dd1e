package attended

import app.api.MasaApi
import app.api.NetworkResource

/**
 * Source of the masas a user attended (the attended tab of a public profile); calls go through
 * NetworkResource.apiCall.
 */
class AttendedRepository(val api: MasaApi) : NetworkResource()
