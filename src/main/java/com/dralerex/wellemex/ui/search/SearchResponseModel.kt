/*
 * Search response holding masa and user hit lists, either of which may be null.
 */
package com.dralerex.wellemex.ui.search

import androidx.annotation.Keep

@Keep
data class SearchResponseModel(
    val masas: List<MasaSearchItemModel>?,
    val users : List<UserSearchItemModel>?
) {
}
