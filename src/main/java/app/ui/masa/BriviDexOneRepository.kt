/*
 * Each request is wrapped in a flow whose body passes this repository, plus the category id for
 * themes, to a helper of the same name that emits into the flow.
 */
package app.ui.masa

import app.api.MasaApi
import app.api.NetworkResource
import kotlinx.coroutines.flow.flow

/**
 * A NetworkResource that keeps one MasaApi, fixed at construction. Each fetch is a cold flow that
 * emits EmptyResult first, then the call's result.
 */
class BriviDexOneRepository(val delegate: MasaApi) : NetworkResource() {

    fun fetchMeetingApps() = flow { fetchMeetingApps(this@BriviDexOneRepository) }

    /**
     * categoryId is passed on unchanged, and every collector of the flow runs the request again.
     */
    fun fetchThemes(categoryId: Int) = flow { fetchThemes(this@BriviDexOneRepository, categoryId) }
}
