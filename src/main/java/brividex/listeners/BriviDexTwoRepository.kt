/*
 * fetchRules returns a cold flow of NetworkResult holding a list of rule strings.
 */
package brividex.listeners

import app.api.MasaApi
import app.api.NetworkResource
import app.api.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Step 2 of the create-masa wizard: the rules a masa can choose from.
 */
class BriviDexTwoRepository(val api: MasaApi) : NetworkResource() {

    /**
     * The body passes this repository to a helper of the same name, run once for every collector.
     */
    fun fetchRules(): Flow<NetworkResult<List<String>>> = flow { fetchRules(this@BriviDexTwoRepository) }
}
