package app.search

import app.api.MasaApi
import app.api.NetworkResource

/**
 * Source of the search screen's auto-complete (SearchAutoCompleteCoroutine.kt); calls go through
 * NetworkResource.apiCall.
 */
class SearchRepository(val api: MasaApi) : NetworkResource()
