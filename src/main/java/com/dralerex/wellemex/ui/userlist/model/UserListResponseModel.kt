/*
 * Holds one page of user-list results, with an optional total, in the shared paged-response shape.
 */
package com.dralerex.wellemex.ui.userlist.model

import androidx.annotation.Keep
import app.api.PagedResponse

@Keep
data class UserListResponseModel(
    override val items: List<MasaUserResponseModel>,
    override val total: Int?
) : PagedResponse<MasaUserResponseModel> {
    /**
     * A new empty list is returned on every read, so this response never supplies an after-record
     * value.
     */
    override val afterRecord: List<String> get() = emptyList()
}
