package app.search

import app.api.MasaApi
import app.api.NetworkResource

/**
 * The search screen's access to the backend: the autocomplete request, run through apiCall.
 */
class SearchRepository(val api: MasaApi) : NetworkResource()
