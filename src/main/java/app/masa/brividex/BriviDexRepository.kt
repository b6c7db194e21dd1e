/*
 * Each method wraps one backend call in a helper object that is given this repository and its
 * public api. updateMasa instead builds a flow that hands its own collector to
 * updateMasaRepositorySuspend.
 */
package app.masa.brividex

import app.api.MasaApi
import app.api.NetworkResource
import okhttp3.RequestBody

/**
 * Backend calls of the create-masa wizard. Each call is a cold flow that emits EmptyResult first,
 * then the call's result.
 */
class BriviDexRepository(val api: MasaApi) : NetworkResource() {

    fun fetchMasa(masaId: String) = FetchMasaFetch(this, masaId)

    fun fetchCategories() = FetchCategoriesFetch(this)

    fun fetchCancellationRules() = CancellationRulesFetch(this)

    fun briviDex(request: RequestBody) = BriviDexFetch(this, request)

    /**
     * A cold flow, so the update request is sent again each time the flow is collected.
     */
    fun updateMasa(body: RequestBody) = kotlinx.coroutines.flow.flow { updateMasaRepositorySuspend(this@BriviDexRepository, body, this) }

    fun publishMasa(masaId: String) = PublishMasaFetch(this, masaId)
}
