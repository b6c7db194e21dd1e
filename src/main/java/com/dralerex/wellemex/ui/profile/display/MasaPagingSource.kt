/*
 * Supplies pages of Masa items to PagingNetworkResource, starting at page 0 with 20 items per
 * page, and hands each fetch to getResult with this source, the hashCode and the item keys.
 */
package com.dralerex.wellemex.ui.profile.display

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.MasaApi
import app.api.PagingNetworkResource
import app.profile.ui.getResult

class MasaPagingSource(
    val source: MasaApi
) : PagingNetworkResource<ProfileDisplayResponseModel, ProfileDisplayResponseModel.Masa>() {

    var lastKey: String = ""
    override fun requestType(): Int = 2

    override fun getItemKey(item: ProfileDisplayResponseModel.Masa): String {
        // Items without an id fall back to their hashCode as a string, so their keys are only as
        // distinct as those hashes.
        return item.id ?: item.hashCode().toString()
    }

    override fun pageSize(): Int {
        return 20
    }

    // the page is loaded on the IO dispatcher
    override suspend fun fetchPage(
        page: Int,
        items: List<String>?,
        hashCode: Int
    ) = withContext(Dispatchers.IO) { getResult(this@MasaPagingSource, hashCode, items) }

    override fun firstPage(): Int {
        return 0
    }
}
