/*
 * Loads draft masas through MasaApi, and the inherited apiCall turns the response or failure into
 * a NetworkResult.
 */
package repository

import app.api.MasaApi
import app.api.NetworkResource
import app.api.NetworkResult
import com.dralerex.wellemex.ui.brividex.MasaModel

/**
 * The signed-in user's unpublished masas.
 */
class DraftsRepository(val api: MasaApi) : NetworkResource() {

    suspend fun getDrafts(): NetworkResult<List<MasaModel>> = apiCall { api.getDraftMasas() }
}
